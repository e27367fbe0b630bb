package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.chat.TestStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.After;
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

    /** ButterKnife 的防连点开关在下一次主线程空闲时才复位：别让它关着留给下一个测试 */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ComplaintActivity open(String extra, android.os.Parcelable about) {
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class,
                new Intent().putExtra(extra, about)).setup().get();
        TestStub.waitFor(() -> !activity.isFinishing());
        return activity;
    }

    /** 点开类型弹窗（等类型从服务器到了），选第 position 项 */
    private static void chooseType(Activity activity, int position) {
        ListView[] list = {null};
        TestStub.waitFor(() -> {
            activity.findViewById(R.id.view_report_type).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                ListView found = findList(windows.getRootView(name));
                if (found != null && found.getCount() > 0) {
                    list[0] = found;
                }
            }
            return list[0] != null;
        });
        list[0].performItemClick(list[0].getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int tiles(Activity activity) {
        return ((GridView) activity.findViewById(R.id.gv_complaint_img)).getAdapter().getCount();
    }

    /** 点最后的“添加”格，从选图页带回一张图，等它上传后出现在格子里 */
    private static void addImage(Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gv_complaint_img);
        int before = tiles(activity);
        grid.performItemClick(null, before - 1, before - 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("complaint", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
        TestStub.waitFor(() -> tiles(activity) == before + 1);
    }

    private static JsonObject lastReport() {
        JsonArray reports = TestStub.admin("reports", Collections.emptyMap()).getAsJsonArray();
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    private static void submit(Activity activity) {
        activity.findViewById(R.id.btn_submit_complaint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportAboutAUserWithAnImage() throws Exception {
        String other = KitUsers.other("骗子");
        ComplaintActivity activity = open("userInfo", ChatManager.Instance().getUserInfo(other, false));
        chooseType(activity, 2);
        assertEquals("欺诈骗钱", ((TextView) activity.findViewById(R.id.tv_reportType)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_complaint_content)).setText("冒充客服要钱");
        addImage(activity);
        submit(activity);
        TestStub.waitFor(activity::isFinishing);
        assertEquals("提交成功", KitUsers.toast());
        JsonObject report = lastReport();
        assertEquals(me, report.get("reporter").getAsString());
        assertEquals(1, report.get("reportType").getAsInt());
        assertEquals(other, report.get("toUserId").getAsString());
        assertEquals(3, report.get("reportTypeId").getAsInt());
        assertEquals("冒充客服要钱", report.get("content").getAsString());
        assertEquals(1, report.getAsJsonArray("imgs").size());
    }

    @Test
    public void typeAndReasonAreRequiredAndAGroupIsReportedAsType3() {
        GroupInfo group = new GroupInfo();
        group.target = "g-report";
        group.name = "刷屏群";
        ComplaintActivity activity = open("groupInfo", group);
        submit(activity);
        assertEquals("请选择投诉类型", KitUsers.toast());
        chooseType(activity, 0);
        submit(activity);
        assertEquals("请描述投诉原因", KitUsers.toast());
        ((EditText) activity.findViewById(R.id.et_complaint_content)).setText("广告太多");
        submit(activity);
        TestStub.waitFor(activity::isFinishing);
        JsonObject report = lastReport();
        assertEquals(3, report.get("reportType").getAsInt());
        assertEquals("g-report", report.get("toChatroomId").getAsString());
        assertEquals("刷屏群", report.get("toChatroomTitle").getAsString());
        assertEquals(0, report.getAsJsonArray("imgs").size());
    }

    @Test
    public void sixImagesAtMostAndOneCanBeDeleted() throws Exception {
        ComplaintActivity activity = open("userInfo", ChatManager.Instance().getUserInfo(me, false));
        for (int i = 0; i < 6; i++) {
            addImage(activity);
        }
        GridView grid = activity.findViewById(R.id.gv_complaint_img);
        grid.performItemClick(null, 6, 6);
        assertEquals("最多添加六张图片", KitUsers.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        View tile = grid.getAdapter().getView(2, null, grid);
        tile.findViewById(R.id.iv_delete_complaint).performClick();
        assertEquals(6, tiles(activity));
        assertTrue(grid.getAdapter().getItem(5).equals("add"));
    }
}
