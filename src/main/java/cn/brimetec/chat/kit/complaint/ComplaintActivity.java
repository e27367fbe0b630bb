/*
 * Collects and submits a complaint about a user or a group. beforeViews loads the complaint types
 * from the app server, and afterViews reads the target from the intent and sets up an image grid
 * that shares the imageUrl list with GridAdapter. Tapping the trailing "add" tile checks storage
 * permissions and opens the image picker; onActivityResult uploads a thumbnail of the first picked
 * image and inserts its remote URL before that tile. A type must be picked from the popup and a
 * reason typed before submitComplaint posts everything and finishes on a zero result code.
 */
package cn.brimetec.chat.kit.complaint;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.utils.CheckPermissionsUtils;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.UploadMediaCallback;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends WfcBaseActivity {

    @BindView(R.id.et_complaint_content)
    EditText etComplaintContent;
    @BindView(R.id.gv_complaint_img)
    GridView gvComplaintImg;
    @BindView(R.id.view_report_type)
    LinearLayout viewReportType;
    @BindView(R.id.tv_reportType)
    TextView tvReportType;
    private UserInfo toUserInfo;
    private GroupInfo groupInfo;
    private UserInfo meUserInfo;

    /**
     * Replaced by the server response; until it arrives the type popup has no entries.
     */
    List<ReportType> reportTypeList = new ArrayList<>();
    /**
     * Shared by reference with the adapter: uploaded URLs followed by the "add" marker, which
     * afterViews adds and onActivityResult keeps last.
     */
    List<String> imageUrl = new ArrayList<>();
    GridAdapter adapter;
    String title;
    /**
     * Zero means no type chosen yet; the popup sets it to the 1-based position of the picked
     * entry.
     */
    int reportTypeId = 0;
    @Override
    protected int contentLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        getReportType();
    }

    private void getReportType() {
        // Math.random is in [0, 1), so this ranges from 100000 to 999999; a draw of 0.5 gives 5.5
        // * 100000 = 550000.
        int randomSeed = (int) ((1+Math.random()*9)*100000);
        Map<String,Object> param = new HashMap<>();
        param.put("r",randomSeed);
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/uapi/other/getReportType", param, new SimpleCallback<List<ReportType>>() {
            @Override
            public void onUiSuccess(List<ReportType> list) {
                // On failure only a toast is shown and the previous list stays.
                reportTypeList = list;
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        toUserInfo = getIntent().getParcelableExtra("userInfo");

        // Read once here; submitComplaint takes the sender's id and display name from it.
        meUserInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);

        imageUrl.add("add");
        adapter = new GridAdapter(imageUrl, this);
        gvComplaintImg.setAdapter(adapter);
        // Every tap checks permissions first, so even a tap on an image tile can open the settings
        // prompt; only the "add" tile goes on to the picker.
        gvComplaintImg.setOnItemClickListener((parent, view, position, id) -> {
            String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            CheckPermissionsUtils useCheckPermissions = new CheckPermissionsUtils(this);
            boolean[] b = useCheckPermissions.checkCurPermissionsStatus(perms);
            boolean basePermission = true;
            for (boolean aB : b) {
                if (!aB) {
                    basePermission = false;
                    break;
                }
            }
            if (!basePermission) {
                CheckPermissionsUtils.showGoSetting(this, "需要读写权限");
                return;
            }
            if (imageUrl.get(position).equals("add")) {
                // The list holds the "add" marker too, so a size of 7 means six uploaded images
                // and the picker is refused.
                if (imageUrl.size() >= 7) {
                    ToastUtils.showShort("最多添加六张图片");
                    return;
                }
                // Request code 100 is the one onActivityResult handles.
                ImagePicker.picker().pick(this, 100);
            }

        });
        // Only image tiles show a delete icon, so the "add" marker is never removed this way.
        adapter.setOnDeleteItemClickListener((view, position) -> {
            imageUrl.remove(position);
            adapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.btn_submit_complaint)
    void submitComplaint() {
        // Checked before the text, so with neither filled in only the type message is shown.
        if(reportTypeId == 0){
            ToastUtils.showShort("请选择投诉类型");
            return;
        }
        if(StringUtils.isEmpty(etComplaintContent.getText())){
            ToastUtils.showShort("请描述投诉原因");
            return;
        }

        // The "add" marker is filtered out so only uploaded URLs are sent as imgs.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imageUrl.size(); i++) {
            if(!imageUrl.get(i).equals("add")){
                images.add(imageUrl.get(i));
            }
        }
        String reason = etComplaintContent.getText().toString();
        Map<String,Object> map = new HashMap<>();

        map.put("reportTypeId",reportTypeId);
        map.put("title",title);
        map.put("content",reason);
        map.put("imgs",images);
        map.put("userId",meUserInfo.uid);
        map.put("userName",meUserInfo.displayName);
        // A group in the intent takes precedence: it is reported with type 3, otherwise the user
        // extra is reported with type 1.
        if(groupInfo != null){
            map.put("reportType",3);
            map.put("toChatroomId",groupInfo.target);
            map.put("toChatroomTitle",groupInfo.name);
        }else{
            map.put("reportType",1);
            map.put("toUserId",toUserInfo.uid);
            map.put("toUserName",toUserInfo.displayName);
        }
        Log.e("ComplaintActivity",map.toString());
        OKHttpHelper.post(OKHttpHelper.APP_SERVER_ADDRESS + "/uapi/other/report", map, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                Log.e("ComplaintActivity",s);
                try {
                    JSONObject reportJson = new JSONObject(s);
                    // The body is parsed as JSON and only a code of 0 counts as success; a
                    // malformed body is also shown as a failure.
                    if(reportJson.getInt("code") == 0){
                        ToastUtils.showShort("提交成功");
                        finish();
                    }else{
                        ToastUtils.showShort("提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("提交失败");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Log.e("ComplaintActivity",msg);
                ToastUtils.showShort(msg);
            }
        });

    }

    @OnClick(R.id.view_report_type)
    void onCheckComplaintClick() {
        // Popup entries follow the list order, which is what makes position + 1 below line up with
        // the entry picked.
        String[] items = new String[reportTypeList.size()];
        for (int i = 0; i < reportTypeList.size(); i++) {
            items[i] = reportTypeList.get(i).getTitle();
        }
        new XPopup.Builder(this).atView(viewReportType).watchView(viewReportType)
                .navigationBarColor(Color.BLACK)
                .statusBarBgColor(Color.BLACK)
                .hasShadowBg(false)
                .isDarkTheme(true)
                .shadowBgColor(0)
                .asAttachList(items, new int[]{}, (position, text) -> {
                    // Picking the third entry sets reportTypeId to 3 and title to that entry's
                    // text.
                    reportTypeId = position + 1;
                    title = text;
                    tvReportType.setText(text);
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, or a cancelled pick, goes to the base class unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                Toast.makeText(this, "更新头像失败: 选取文件失败 ", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first picked image is used, even if the picker returned more.
            ImageItem imageItem = images.get(0);
            File file = ImageUtils.genThumbImgFile(imageItem.path);
            if (file == null) {
                Toast.makeText(this, "更新头像失败: 生成缩略图失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String path = file.getAbsolutePath();
            ChatManager.Instance().uploadMediaFile(path, MessageContentMediaType.PORTRAIT.getValue(), new UploadMediaCallback() {
                @Override
                public void onSuccess(String remoteUrl) {
                    // Removing and re-adding the marker keeps it last: ["u1", "add"] becomes
                    // ["u1", "u2", "add"].
                    imageUrl.remove("add");
                    imageUrl.add(remoteUrl);
                    imageUrl.add("add");
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int errorCode) {
                    Toast.makeText(ComplaintActivity.this, "头像上传失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onProgress(long uploaded, long total) {

                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
