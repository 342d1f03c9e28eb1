/*
 * Shows the current user's gifts in a list and lets the user claim them or view their codes.
 * initView starts the gift-list request for the logged-in user's ID, then binds the list, the
 * spinner and the empty-state image. The callback fills mDatas, which GiftAdapter also reads. A
 * row whose type is 1 opens GiftCodeDialog with its stored code. Any other row claims its gift
 * through getGiftCode, and on success it turns into a type-1 row holding the returned code.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LiulianGiftInfo;
import com.game.sdk.util.RUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:礼包中心
 */

public class GiftCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The list, the adapter, the spinner and the empty image are assigned in initView, and the
     * request callback relies on all of them.
     */
    private ListView mListView;
    private GiftAdapter mAdapter;
    private ProgressBar mProgressbar;
    /**
     * This list is shared by the request callback, which adds to it, and the adapter, which reads
     * it and changes its items in place after a claim.
     */
    private List<LiulianGiftInfo> mDatas = new ArrayList<>();
    private ImageView mNothingImg;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is set here, before initView, because the adapter constructor and the toasts
        // depend on it.
        mContext = activity;
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_gift_center";
    }

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        mProgressbar = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_pro", "id"));
        // The request is sent before the list views below are looked up, and its callback uses
        // mAdapter, mListView and mNothingImg, so these must already be assigned by the time it
        // runs.
        LiulianLoginControl.getInstance().getGiftLists(LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID(), new HttpCallBack<List<LiulianGiftInfo>>() {
            @Override
            public void fail(String msg) {
                // On failure the spinner is hidden and the empty image is set, so the image shows
                // while the list has no rows.
                Log.i("llhy", "GiftCenterDialog-getGiftLists-msg:" + msg);
                testData();
                mAdapter.notifyDataSetChanged();
                mProgressbar.setVisibility(View.GONE);
                mListView.setEmptyView(mNothingImg);

            }

            @Override
            public void success(List<LiulianGiftInfo> result) {
                // The results are added to whatever mDatas already holds; the list is not cleared
                // first.
                mDatas.addAll(result);
                mAdapter.notifyDataSetChanged();
                mProgressbar.setVisibility(View.GONE);

                // The empty view is set only after loading finishes, so the image stays hidden
                // while the spinner shows.
                mListView.setEmptyView(mNothingImg);

            }
        });

        mNothingImg = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_nothing", "id"));
        mListView = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_lv", "id"));
        mAdapter = new GiftAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(mContext, "哈哈哈哈", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void testData() {
        LiulianGiftInfo info = new LiulianGiftInfo();
        info.setGifttype(0);
        info.setGiftId(1);
        info.setGiftNum(520);
        info.setTitle("测试-新手礼包1");
        info.setContent("元宝*10，金币*100000，无敌法术");
        info.setEndTime("2020-01-01");

        LiulianGiftInfo info2 = new LiulianGiftInfo();
        info2.setGifttype(1);
        info2.setGiftId(2);
        info2.setGiftNum(1314);
        info2.setTitle("测试-新手礼包2");
        info2.setContent("元宝*10，金币*100000，无敌法术");
        info2.setEndTime("2020-01-011");

        LiulianGiftInfo info3 = new LiulianGiftInfo();
        info3.setGifttype(1);
        info3.setGiftId(3);
        info3.setGiftNum(1314);
        info3.setGetCode("asdasdfs12a234");
        info3.setTitle("测试-新手礼包3");
        info3.setContent("元宝*10，金币*100000，无敌法术");
        info3.setEndTime("2020-01-011");
    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        }

    }

    /**
     * Opens a new GiftCodeDialog on mContext's fragment manager under the tag "giftCodeDialog"; it
     * is used both for stored codes and for codes that were just claimed.
     */
    public void showGiftCodeDialog(String code) {
        GiftCodeDialog giftCodeDialog = new GiftCodeDialog(code);
        giftCodeDialog.show(mContext.getFragmentManager(), "giftCodeDialog");
    }

    /**
     * A view-holder adapter over mDatas; the item id is simply the row position.
     */
    class GiftAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public GiftAdapter() {
            // This needs mContext to be set, which onAttach does before initView creates the
            // adapter.
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its child views in the Holder stored in the tag, so
            // findViewById runs only when a row view is first inflated.
            Holder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(RUtil.getRInfo(getActivity(), "llhy_gift_center_item", "layout"), null);
                holder = new Holder();
                holder.button = (Button) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_btn", "id"));
                holder.tvTitle = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_title", "id"));
                holder.tvContent = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_content", "id"));
                holder.tvCount = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_count", "id"));
                holder.tvTime = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_center_item_time", "id"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            final LiulianGiftInfo info = mDatas.get(position);
            // Concatenating with "" turns a null field into the text "null" instead of failing.
            holder.tvTitle.setText("" + info.getTitle());
            holder.tvContent.setText("" + info.getContent());
            holder.tvTime.setText("" + info.getEndTime());
            holder.tvCount.setText("" + info.getGiftNum());
            final int type = info.getGifttype();
            // Only types 0 and 1 set a label; for any other type the button keeps whatever text
            // the recycled row last had.
            if (type == 0) {
                holder.button.setText("领  取");
            } else if (type == 1) {
                holder.button.setText("兑换码");
            }
            // type, code, info and finalHolder are final locals so the click listener can capture
            // the values for this row.
            final String code = info.getGetCode();
            final Holder finalHolder = holder;
            // The listener is set again on each bind, because a recycled button may now belong to
            // a different gift.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        // TextUtils.isEmpty already treats null as empty, so this passes only for
                        // a code with at least one character.
                        if (code != null && !TextUtils.isEmpty(code)) {//兑换码
                            showGiftCodeDialog(code);
                        } else {
                            Toast.makeText(getActivity(), "你的礼包码已经不存在了", Toast.LENGTH_SHORT).show();
                        }
                    } else { //  领取
                        // Every type other than 1 goes down this claim path, using the current
                        // user's ID and this row's gift ID.
                        LiulianLoginControl.getInstance().getGiftCode(LiulianSdkCenter.getInstance().getUserInfo(getActivity()).getUserID(), info.getGiftId(), new HttpCallBack<String>() {
                            @Override
                            public void fail(String msg) {
                                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(String code) {
                                showGiftCodeDialog(code);
                                // After a successful claim, the row's button takes the
                                // exchange-code label and the code dialog opens. The gift keeps
                                // its code, so the row stays claimed when it is bound again.
                                finalHolder.button.setText("兑换码");
                                // Changing the model, not just the button, keeps the new state
                                // when the row is redrawn, and notifyDataSetChanged redraws it.
                                info.setGifttype(1);
                                info.setGetCode(code);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            return convertView;
        }

        class Holder {
            TextView tvTitle;
            TextView tvContent;
            TextView tvTime;
            TextView tvCount;
            Button button;
        }
    }
}
