/*
 * Shows the customer-service contacts fetched from the server. initView hides every entry and both
 * layouts, then starts the request; a reply with items shows the list and, for each item of type
 * qq, tel or qqgroup, shows that entry with the item's name and keeps its value in a field. A
 * failed or empty reply shows the no-contact layout instead. Tapping an entry uses the stored
 * value: the qq one copies a number or opens a link, the phone one opens the dialer and the group
 * one opens a group link.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.CustomerReturn;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.StringUtil;

/*
* 联系客服
* */
public class CustomerDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set only in the reply handler, in the same step that makes the matching entry visible, so a
     * tap on an entry finds its value set.
     */
    private String qq;
    private String tel;
    private String qqgroup;

    private LinearLayout llhy_customer_ly;
    private LinearLayout llhy_customer_no_ly;
    private TextView llhy_tv_qq;
    private TextView llhy_tv_phone;
    private TextView llhy_tv_qq_group;


    @Override
    public String getLayoutId() {
        return "llhy_dialog_customer";
    }

    @Override
    public void initView(View view) {

        llhy_tv_qq=(TextView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq", "id"));
        llhy_tv_qq.setVisibility(View.GONE);
        llhy_tv_qq.setOnClickListener(this);


        llhy_tv_phone=(TextView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_call_phone", "id"));
        llhy_tv_phone.setVisibility(View.GONE);
        llhy_tv_phone.setOnClickListener(this);

        llhy_tv_qq_group=(TextView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_tv_add_qq_group", "id"));
        llhy_tv_qq_group.setVisibility(View.GONE);
        llhy_tv_qq_group.setOnClickListener(this);

        llhy_close_img=(ImageView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        llhy_customer_no_ly=(LinearLayout)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_no_ly", "id"));
        llhy_customer_ly=(LinearLayout)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_customer_ly", "id"));
        llhy_customer_ly.setVisibility(View.GONE);
        // Both layouts start hidden so neither shows until the reply picks one.
        llhy_customer_no_ly.setVisibility(View.GONE);

        initCustomerData();
    }



    private void initCustomerData(){
        SystemService systemService=new SystemService();
        systemService.getCustomerFormServer(new HttpCallBack<CustomerReturn>() {
            @Override
            public void fail(String msg) {
                llhy_customer_ly.setVisibility(View.GONE);
                llhy_customer_no_ly.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(CustomerReturn result) {

                // A reply with only unknown types, e.g. a single "wechat" item, still shows the
                // list layout, but with all three entries hidden.
                if(result != null && result.getData().size()>0){
                    llhy_customer_ly.setVisibility(View.VISIBLE);
                    llhy_customer_no_ly.setVisibility(View.GONE);
                    for (CustomerReturn.Customer item:result.getData()){
                        // Types are matched exactly and case-sensitively; a second item of the
                        // same type overwrites the first one's text and value.
                        if(item.getType().equals("qq")){
                            llhy_tv_qq.setVisibility(View.VISIBLE);
                            // The empty-string concatenation turns a null name into the text
                            // "null" instead of throwing.
                            llhy_tv_qq.setText(""+item.getName());
                            qq=item.getValue();
                        }else if(item.getType().equals("tel")){
                            llhy_tv_phone.setVisibility(View.VISIBLE);
                            llhy_tv_phone.setText(""+item.getName());
                            tel=item.getValue();
                        }else if(item.getType().equals("qqgroup")){
                            llhy_tv_qq_group.setVisibility(View.VISIBLE);
                            llhy_tv_qq_group.setText(""+item.getName());
                            qqgroup=item.getValue();
                        }

                    }
                }else{
                    llhy_customer_ly.setVisibility(View.GONE);
                    llhy_customer_no_ly.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v==llhy_close_img) {
            dismiss();
        }else if(v==llhy_tv_qq){
            customForQQ();

        }else if(v==llhy_tv_phone){

            try
            {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("llhy", "Intent.ACTION_DIAL:  " + e.getMessage().toString());
                // Any exception from building or starting the dial intent ends here and shows this
                // toast.
                Toast.makeText(mContext,"该设备暂不支持电话功能",Toast.LENGTH_SHORT).show();
            }

        }else if(v==llhy_tv_qq_group){

            initQqGroup();
        }
    }


    private void copyQq() {

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        // A null qq would be copied as the text "null", because of the concatenation.
        ClipData clip = ClipData.newPlainText("qq text", "" + qq);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext,"客服qq已复制到粘贴板",Toast.LENGTH_SHORT).show();
    }

    private void customForQQ() {
        // a numeric value is copied to the clipboard, anything else is opened as a link
        if(StringUtil.isInteger(qq))
        {
            copyQq();
        }else{

                try
                {
                    // A non-numeric value is handed to whatever app handles that URI; if none
                    // does, the catch shows the toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(mContext,"未安装手Q或安装的版本不支持",Toast.LENGTH_SHORT).show();
                }

        }

    }


    private void initQqGroup() {
        Intent intent = new Intent();
        String qqg = qqgroup;

        // a numeric group number is turned into a group card link
        if(StringUtil.isInteger(qqgroup))
        {
            // E.g. qqgroup "12345" becomes this link with uin=12345; a non-numeric value is parsed
            // as a URI unchanged.
            qqg = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin="+qqgroup+"&key=1&card_type=group&source=external";
        }
        intent.setData(Uri.parse(qqg));
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            // Unlike the other handlers, this one logs nothing before the toast.
            Toast.makeText(mContext,"未安装手Q或安装的版本不支持",Toast.LENGTH_SHORT).show();
        }

    }

}
