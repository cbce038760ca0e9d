/*
 * Hands CommandString to a new ScriptRunner on each call and returns what its run reports.
 */
package com.was.AppleScriptInterface;

import app.scripting.ScriptRunner;

/**
 * Runs the AppleScript held in CommandString.
 */
public class CAppleScript
{
    public String CommandString;

    public boolean PerformScript()
    {
        ScriptRunner runner = new ScriptRunner();
        runner.scriptSource = CommandString;
        return runner.run();
    }
}
