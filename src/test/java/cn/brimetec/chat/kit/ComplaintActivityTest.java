package cn.brimetec.chat.kit;

import static cn.brimetec.chat.kit.KitUsers.click;
import static cn.brimetec.chat.kit.KitUsers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.chat.TestStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.brimetec.chat.kit.complaint.ComplaintActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * 投诉：类型从服务器来，选类型、写原因、加图（最多六张，可删），对用户或对群提交。
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    private String me;

    @Before
    public void setUp() {
        me = KitUsers.login();
    }

    private static ComplaintActivity open(String extra, Parcelable about) {
        return Robolectric.buildActivity(ComplaintActivity.class, new Intent().putExtra(extra, about)).setup().get();
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 点开类型弹窗（类型到了才有项），选第 position 项 */
    private static void chooseType(Activity a, int position) {
        ListView[] popup = {null};
        TestStub.waitFor(() -> {
            click(a, R.id.view_report_type);
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                ListView l = list(windows.getRootView(name));
                popup[0] = l != null && l.getCount() > 0 ? l : popup[0];
            }
            return popup[0] != null;
        });
        popup[0].performItemClick(popup[0].getChildAt(position), position, position);
        KitUsers.idle();
    }

    private static int tiles(Activity a) {
        return ((GridView) a.findViewById(R.id.gv_complaint_img)).getCount();
    }

    /** 点最后的“添加”格，选图页带回一张图，等它上传后进格子 */
    private static void addImage(Activity a) throws Exception {
        int before = tiles(a);
        ((GridView) a.findViewById(R.id.gv_complaint_img)).performItemClick(null, before - 1, 0);
        File file = File.createTempFile("complaint", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
        TestStub.waitFor(() -> tiles(a) == before + 1);
    }

    private static JsonObject submitted(Activity a) {
        click(a, R.id.btn_submit_complaint);
        TestStub.waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonArray reports = TestStub.admin("reports", Collections.emptyMap()).getAsJsonArray();
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    @Test
    public void reportAboutAUserWithAnImage() throws Exception {
        String other = KitUsers.other("骗子");
        ComplaintActivity a = open("userInfo", ChatManager.Instance().getUserInfo(other, false));
        chooseType(a, 2);
        assertEquals("欺诈骗钱", KitUsers.text(a, R.id.tv_reportType));
        ((EditText) a.findViewById(R.id.et_complaint_content)).setText("冒充客服要钱");
        addImage(a);
        JsonObject report = submitted(a);
        assertEquals(me + " 1 " + other + " 3 冒充客服要钱 1", report.get("reporter").getAsString() + " " + report.get("reportType")
                + " " + report.get("toUserId").getAsString() + " " + report.get("reportTypeId") + " "
                + report.get("content").getAsString() + " " + report.getAsJsonArray("imgs").size());
    }

    @Test
    public void typeAndReasonAreRequiredAndAGroupIsReportedAsType3() {
        GroupInfo group = new GroupInfo();
        group.target = "g-report";
        group.name = "刷屏群";
        ComplaintActivity a = open("groupInfo", group);
        click(a, R.id.btn_submit_complaint);
        assertEquals("请选择投诉类型", toast());
        chooseType(a, 0);
        click(a, R.id.btn_submit_complaint);
        assertEquals("请描述投诉原因", toast());
        ((EditText) a.findViewById(R.id.et_complaint_content)).setText("广告太多");
        JsonObject report = submitted(a);
        assertEquals("3 g-report 刷屏群", report.get("reportType") + " " + report.get("toChatroomId").getAsString()
                + " " + report.get("toChatroomTitle").getAsString());
    }

    @Test
    public void sixImagesAtMostAndOneCanBeDeleted() throws Exception {
        ComplaintActivity a = open("userInfo", ChatManager.Instance().getUserInfo(me, false));
        for (int i = 0; i < 6; i++) {
            addImage(a);
        }
        GridView grid = a.findViewById(R.id.gv_complaint_img);
        grid.performItemClick(null, 6, 0);
        assertEquals("最多添加六张图片", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_delete_complaint).performClick();
        assertEquals(6, tiles(a));
        assertEquals("add", grid.getAdapter().getItem(5));
    }
}
