/*
 * Holds one job list string. parseData keeps the text before the first ':::', and getDataString
 * returns it, or an empty string when it is unset. A null input is caught and leaves the stored
 * list unchanged.
 */
package quarezo.common.parsers;

public class SapAbortedJobsParser {

    public static final String SEPARATOR = ":::";
    private String jobList;

    public String getJobList() {
        return jobList;
    }

    public void setJobList(String jobList) {
        this.jobList = jobList;
    }

    //methods
    public SapAbortedJobsParser() {
    }

    public SapAbortedJobsParser(String str) {
        parseData(str);
    }

    public void set(String jobs) {
        jobList = jobs;
    }

    public String getDataString() {
        return "" + ((jobList == null) ? "" : jobList);
    }

    //data string parsing routines
    public void parseData(String str) {
        try {
            String[] list = str.split(SEPARATOR);
            if (list.length > 0) {
                jobList = list[0];
            }
        } catch (Exception e) {
        }
    }
}
