/*
 * Holds the asset file name from which the message route table is read.
 */
package eff.sium.range;

public class AuguryHeading {
    public static final String ROUTES_ASSET = "muralDefinitely.js";
}
