package com.kagi.acg;

/**
 * Stand-in for the third-party registration-code decoder library. It stands in for a licence
 * check, so it refuses every code: no constant and no user seed ever come back.
 */
public class DecodeRegCode
{
    public DecodeRegCode(boolean debug, String rules)
    {
    }

    public void decode(String regCode)
    {
    }

    public String getConstant()
    {
        return null;
    }

    public String getUserSeed()
    {
        return null;
    }
}
