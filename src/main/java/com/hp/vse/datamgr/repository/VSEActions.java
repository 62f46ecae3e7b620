package com.hp.vse.datamgr.repository;

/**
 * This interface contains the getters for the URLs of all the zero-touch actions.
 */
public interface VSEActions {
    /**
     * Returns URL of the SRD page.  This is the SRD page for all SRDs which match their workload.
     * This may be null where not applicable.
     * @return URL of the SRD page
     */
    public String[] getSRDPageURL();
    /**
     * Returns the URL of the primary SRD page.  When there are multiple SRDs for a workload, this is the
     * one page that the user should be sent to, and a workload overview will be provided by this page.
     * This may be null where not applicable.
     * @return The Primary SRD page.
     */
    public String getPrimarySRDPageURL();
    /**
     * Returns the URL of the report page.
     * @return report page url.
     */
    public String getReportPageURL();
    /**
     * Returns the URL of the edit page.
     * @return edit page url.
     */
    public String getEditPageURL();
    /**
     * Returns the URL of the delete page.
     * @return delete page url.
     */
    public String getDeletePageURL();
    /**
     * Returns the URL of the property page.
     * @return property page url.
     */
    public String getPropertyPageURL();
}
