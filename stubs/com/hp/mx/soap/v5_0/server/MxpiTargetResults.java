/*
 * Stand-in for HP SIM's MX SOAP value type MxpiTargetResults (HP SIM can't be had here):
 * what a tool printed and returned on one target.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiTargetResults {
    private String targetName;
    private String[] standardOutput;
    private String[] standardError;
    private int exitCode;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String[] getStandardOutput() {
        return standardOutput;
    }

    public void setStandardOutput(String[] standardOutput) {
        this.standardOutput = standardOutput;
    }

    public String[] getStandardError() {
        return standardError;
    }

    public void setStandardError(String[] standardError) {
        this.standardError = standardError;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }
}
