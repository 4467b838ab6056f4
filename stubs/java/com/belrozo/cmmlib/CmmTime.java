// Stand-in for the meeting SDK's clock (com.belrozo.cmmlib.CmmTime, native): the wall clock in ms.
package com.belrozo.cmmlib;

public class CmmTime {
    public static long getMMNow() { return System.currentTimeMillis(); }
}
