package cn.brimetec.chat.kit.complaint;

/**
 * A complaint type, as returned by the getReportType endpoint.
 */
public class ReportType {
    private String title;

    public String getTitle() {
        return title;
    }
}
