package eff.sium.range;

public class AuguryHeading {
    public static final String SHERIFF = "muralDefinitely.js";
}
