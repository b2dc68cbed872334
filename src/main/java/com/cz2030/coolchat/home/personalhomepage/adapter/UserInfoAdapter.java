/*
 * Renders a fixed-order profile list with one row per label, where each position is tied by the
 * switch in getView to one field of UserDetailModel. Rows 0, 2, 10 and 12 end with the wide
 * divider, and all other rows use the short one. Row 0 shows the description, or a fallback string
 * when it is empty. Tapping row 0 opens the user's dynamic feed through
 * FriendDynamicClickListener, which reads context and userDetail from this adapter. Each bind
 * first clears the detail text and click handler, so nothing carries over between recycled rows.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.AreaUtil;

import com.cz2030.coolchat.util.RequestSigner;
/**
 * 信息页面数据
 */

public class UserInfoAdapter extends BaseAdapter {

    /**
     * Its length sets the row count, and its order must match the switch cases below; positions
     * past 14 show only a label.
     */
    private String[] labels;

    /**
     * Shown on row 0 when it is not empty.
     */
    private String description;

    Context context;

    UserDetailModel userDetail;

    public UserInfoAdapter(Context context, UserDetailModel userDetail,
            String[] labels, String description) {
        this.context = context;
        this.userDetail = userDetail;
        this.labels = labels;
        this.description = description;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfoViewHolder holder;
        if (convertView == null) {
            holder = new UserInfoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.infomation_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.info_name);
            holder.describeView = (TextView) convertView.findViewById(R.id.info_describe);
            holder.topLine = convertView.findViewById(R.id.line_top);
            holder.bottomLine = convertView.findViewById(R.id.line_blew);
            holder.bottomLineBig = (LinearLayout) convertView.findViewById(R.id.line_blew_big);
            convertView.setTag(holder);
        } else {
            holder = (UserInfoViewHolder) convertView.getTag();
        }
        // 设置标题
        holder.nameView.setText(labels[position]);
        // 第0、2、10、12项下方用长分隔线，其余项用短分隔线
        if (position == 0 || position == 2 || position == 10 || position == 12) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.bottomLineBig.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLineBig.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // 设置详情
        holder.describeView.setOnClickListener(null);
        holder.describeView.setText("");
        switch (position) {
            case 0:
                if (!TextUtils.isEmpty(description)) {
                    holder.describeView.setText(description);
                } else {
                    holder.describeView.setText(context
                            .getString(R.string.post_picture));
                }
                holder.describeView
                        .setOnClickListener(new FriendDynamicClickListener(this));
                break;
            case 1:
                // An empty detail is left for a blank value; the else branch repeats the reset
                // done above.
                if (!RequestSigner.isBlank(userDetail.getSdf())) {
                    holder.describeView.setText(userDetail.getSdf());
                } else {
                    holder.describeView.setText("");
                }

                break;
            case 2:
                String[] currJob = context.getResources().getStringArray(
                        R.array.array_job);
                // getCurrJob is used directly as an index into array_job, so it must fall within
                // that array or an ArrayIndexOutOfBoundsException is thrown.
                holder.describeView.setText(currJob[userDetail.getCurrJob()]);
                break;
            case 3:
                if (!RequestSigner.isBlank(userDetail.getWhatNeed())) {
                    holder.describeView.setText(userDetail.getWhatNeed());
                }
                break;
            case 4:
                // A region shorter than 2 chars, or equal to "未填写", shows no_write. Anything else
                // is parsed as an int for AreaUtil, and there is no catch here, so a non-numeric
                // value makes Integer.parseInt throw NumberFormatException.
                if (userDetail.getRegion().length() > 1
                        && !userDetail.getRegion().equals("未填写")) {
                    holder.describeView.setText(AreaUtil.getAreaName(Integer
                            .parseInt(userDetail.getRegion())));
                } else {
                    holder.describeView.setText(context.getString(R.string.no_write));
                }
                break;
            case 5:
                if (!RequestSigner.isBlank(userDetail.getSchool())) {
                    // Only when a school is set: it shows as the school, two spaces, then the
                    // degree name indexed by getDegree.
                    String[] degree = context.getResources().getStringArray(R.array.degree_array);
                    holder.describeView.setText(userDetail.getSchool() + "  "
                            + degree[userDetail.getDegree()]);
                }
                break;
            case 6:
                // Any exception, whether from parsing or from a null city, falls back to no_write.
                try {
                    if (userDetail.getRegularyLivingCity().length() > 1
                            && !userDetail.getRegularyLivingCity().equals("未填写")) {
                        holder.describeView.setText(AreaUtil
                                .getAreaName(Integer.parseInt(userDetail
                                        .getRegularyLivingCity())));
                    } else {
                        holder.describeView.setText(context.getString(R.string.no_write));
                    }
                } catch (Exception e) {
                    holder.describeView.setText(context.getString(R.string.no_write));
                }
                break;
            case 7:
                if (!RequestSigner.isBlank(userDetail.getFavoriteCity())) {
                    holder.describeView.setText(userDetail.getFavoriteCity());
                }
                break;
            case 8:
                if (!RequestSigner.isBlank(userDetail.getInterest())) {
                    holder.describeView.setText(userDetail.getInterest());
                }
                break;
            case 9:
                if (!RequestSigner.isBlank(userDetail.getWR())) {
                    holder.describeView.setText(userDetail.getWR());
                }
                break;
            case 10:
                String[] state = context.getResources().getStringArray(R.array.affectionstate_array);
                // getAffectionState indexes affectionstate_array and must be within its bounds.
                holder.describeView.setText(state[userDetail.getAffectionState()]);
                break;
            case 11:
                if (!RequestSigner.isBlank(userDetail.getRecentBusiness())) {
                    holder.describeView.setText(userDetail.getRecentBusiness());
                }
                break;
            case 12:
                // Rows 12 and 13 always show an empty detail.
                holder.describeView.setText("");
                break;
            case 13:
                holder.describeView.setText("");
                break;
            case 14:
                if (!RequestSigner.isBlank(userDetail.getAddTime())) {
                    // Keeps the first 10 chars, which for a value shaped like yyyy-MM-dd HH:mm:ss
                    // is the date part; a shorter value makes substring throw.
                    holder.describeView.setText(userDetail.getAddTime()
                            .substring(0, 10));
                }
                break;
        }
        return convertView;
    }
}
