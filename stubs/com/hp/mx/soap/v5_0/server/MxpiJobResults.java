/*
 * Stand-in for HP SIM's MX SOAP value type MxpiJobResults (HP SIM can't be had here):
 * the state of a tool job and the results on each target.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiJobResults {
    private String jobId;
    private String jobState;
    private MxpiTargetResults[] targetResults;

    public String getJobId() {
        return jobId;
    }

    void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public MxpiTargetResults[] getTargetResults() {
        return targetResults;
    }

    public void setTargetResults(MxpiTargetResults[] targetResults) {
        this.targetResults = targetResults;
    }
}
