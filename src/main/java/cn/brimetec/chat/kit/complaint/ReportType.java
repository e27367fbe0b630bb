package cn.brimetec.chat.kit.complaint;

// 投诉类型，由 getReportType 接口返回。
public class ReportType {
    private String title;

    public String getTitle() {
        return title;
    }
}
