/*
 * Drives the billing routes through the activity that GameTest starts and reads the answers from
 * the Lua log. Route 4 must come before a buy, route 5 buys a product sent as "id|extra", and
 * route 6 clears what was saved for a product. Every answer reaches Lua function 7 with 41 first
 * when a purchase is handed over, and 42 when none is.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eff.sium.range.GameTest;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Test;

/** In the stand-in's package, so that it can make the account own a purchase or the flow paid. */
public class BillingJobsTest extends GameTest {
    /**
     * A gem purchase in state 1 (PURCHASED) with token t1, the one a buy of gem consumes.
     */
    private static final String OWNED = "{\"productId\":\"gem\",\"purchaseToken\":\"t1\",\"purchaseState\":1}";

    /**
     * owned and paid are static, so without this reset later tests would see this test's purchases
     * or paid flow.
     */
    @After
    public void unpaid() {
        BillingClient.owned.clear();
        BillingClient.paid = false;
    }

    @Test
    public void buyWaitsForConnectThenTheUnpaidFlowTellsLua42() {
        // Sent before route 4, this buy gets no answer. It is not replayed later either, since
        // only one line follows the second buy.
        send(5, "gem|x");
        assertEquals(List.of(), lua());
        send(4, "");
        send(5, "gem|x");
        assertEquals(List.of("7: 42||||||0"), lua());
    }

    @Test
    public void ownedPurchaseOfThatProductIsConsumed() throws Exception {
        // Only the PURCHASED gem matches out of three: the coin is another product and t2 has
        // state 2. Both stay, so the size goes from 3 to 2.
        BillingClient.owned.add(new Purchase("{\"productId\":\"coin\",\"purchaseToken\":\"t0\",\"purchaseState\":1}"));
        BillingClient.owned.add(new Purchase("{\"productId\":\"gem\",\"purchaseToken\":\"t2\",\"purchaseState\":2}"));
        BillingClient.owned.add(new Purchase(OWNED));
        send(4, "");
        send(5, "gem|x");
        // The answer is 41, two empty fields, the id, the extra, the purchase JSON, two empty
        // fields, then 0.
        assertEquals(List.of("7: 41|||gem|x|" + OWNED + "|||0"), lua());
        assertEquals(2, BillingClient.owned.size());
    }

    @Test
    public void paidFlowKeepsThePurchaseWhichTheNextBuyAnswersWithoutTheStore() {
        BillingClient.paid = true;
        send(4, "");
        send(5, "gem|x");
        // The paid flow saves "id|extra|json" under the product id in the engine's key-value
        // store.
        String kept = Cocos2dxHelper.getStringForKey("gem", "");
        assertTrue(kept, kept.startsWith("gem|x|{\"productId\":\"gem\""));
        assertEquals(List.of("7: 41|||" + kept + "|||0"), lua());
        assertTrue(BillingClient.owned.isEmpty());
        BillingClient.paid = false;
        // With a new extra and the flow now cancelled, the second Lua line is still the saved
        // string with x, so the store is not asked.
        send(5, "gem|y");
        assertEquals("7: 41|||" + kept + "|||0", lua().get(1));
    }

    @Test
    public void clearSendsTheNextBuyToTheStoreAgain() {
        // Without the clear by route 6, this saved entry would answer the buy.
        Cocos2dxHelper.setStringForKey("gem", "gem|x|{}");
        send(4, "");
        send(6, "gem");
        send(5, "gem|x");
        assertEquals(List.of("7: 42||||||0"), lua());
    }
}
