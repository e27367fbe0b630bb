/*
 * Bottom-sheet dialog fragment for editing the alias of one contact. newInstance stores the user
 * id in the fragment arguments, and onActivityCreated reads it back, obtains a ContactViewModel
 * scoped to this fragment and shows the current alias as the input hint. The confirm button trims
 * the input and submits it through setFriendAlias, observing the returned result to toast success
 * and dismiss, or to toast the error code and stay open. The clear button empties the field and
 * cancel dismisses.
 */
package cn.brimetec.chat.kit.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.brimetec.chat.kit.AbsDialogFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.contact.ContactViewModel;

public class SetAliasDialog extends AbsDialogFragment implements View.OnClickListener {

    private ContactViewModel contactViewModel;

    private TextView tvAliasCancle,tvAliasTrue;
    private EditText etAliasTextView;
    private ImageButton ivAliasContentclose;
    private String userid;
    public static final String USER_ID="USER_ID";


    public static SetAliasDialog newInstance(String userId){
        SetAliasDialog setAliasDialog=new SetAliasDialog();
        Bundle bundle=new Bundle();
        // Stored under the key muserid, the same key initData reads back.
        bundle.putString("muserid",userId);
        setAliasDialog.setArguments(bundle);
        return setAliasDialog;
    }

    @Override
    protected int bindContentView() {
        return R.layout.dialog_alias;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog exists, so the window is restyled each time:
        // transparent background, no decor padding, and full width at the bottom with a height
        // that fits the content.
        Window window=getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvAliasCancle=view.findViewById(R.id.tv_alias_cacenl);
        tvAliasTrue=view.findViewById(R.id.tv_alias_send);
        etAliasTextView=view.findViewById(R.id.et_aliasTextView);
        ivAliasContentclose=view.findViewById(R.id.alias_clearImageButton);
        tvAliasTrue.setOnClickListener(this);
        tvAliasCancle.setOnClickListener(this);
        ivAliasContentclose.setOnClickListener(this);
    }

    private void initData(){
        Bundle bundle=getArguments();
        // When arguments exist, the stored id replaces any value passed to setUserId; without
        // arguments, setUserId is the only source.
        if(bundle!=null){
            userid=bundle.getString("muserid");
        }
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        String alias= contactViewModel.getFriendAlias(userid);
        if(!TextUtils.isEmpty(alias)){
            // The current alias goes into the hint rather than the text, so the field starts empty
            // and confirming without typing submits an empty alias.
            etAliasTextView.setHint(alias);
        }
    }

    public void setUserId(String userId){
        this.userid=userId;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_alias_cacenl == v.getId()) {
            dismiss();
        }
        if (R.id.tv_alias_send == v.getId()) {
            changeAlias();
        }

        if (R.id.alias_clearImageButton == v.getId()) {
            etAliasTextView.setText("");
        }
    }



    private void changeAlias(){
        String alias=etAliasTextView.getText().toString().trim();
        // The fragment is the lifecycle owner, so results are delivered only while it is started
        // and the observer is dropped when it is destroyed. Each confirm tap registers a new
        // observer on the LiveData that this call returns.
        contactViewModel.setFriendAlias(userid,alias).observe(this, new Observer<OperateResult<Integer>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Integer> integerOperateResult) {
                if(integerOperateResult.isSuccess()){
                    Toast.makeText(getActivity(),"修改成功",Toast.LENGTH_SHORT).show();
                    dismiss();
                }else {
                    Toast.makeText(getActivity(),"修改别名错误："+integerOperateResult.getErrorCode(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
