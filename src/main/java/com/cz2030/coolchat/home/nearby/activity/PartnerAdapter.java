/*
 * Backs the partner search grid with a list of PartnerInfo, filling one card per position with
 * nickname, age, sex, height, degree, salary and avatar. Each card gets a PartnerItemClickListener
 * that calls openPartnerInfo, which starts the detail activity with the user id. Views are
 * recycled through a PartnerViewHolder kept in the view tag, and avatar height is derived from the
 * CoolPartner screen width.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PartnerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

/**
 * 找对象列表适配器
 */
class PartnerAdapter extends BaseAdapter {
    final CoolPartner partner;
    /**
     * The list passed in is stored by reference, not copied; getCount and getView read it on each
     * call.
     */
    List<PartnerInfo> partners;
    LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public PartnerAdapter(CoolPartner partner, List partners, Context context) {
        this.partner = partner;
        this.partners = partners;
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Builds an explicit intent to BasePartnerInfoActivity carrying the id under the extra userid,
     * and starts it from the CoolPartner screen rather than from the adapter's context.
     */
    void openPartnerInfo(String userId) {
        // 跳转到个人详情
        Intent intent = new Intent(context, BasePartnerInfoActivity.class);
        intent.putExtra("userid", userId);
        partner.startActivity(intent);
    }

    public PartnerInfo getPartner(int position) {
        return partners.get(position);
    }

    @Override
    public int getCount() {
        return partners.size();
    }

    @Override
    public Object getItem(int position) {
        return getPartner(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartnerViewHolder holder;
        // Child views are inflated and looked up only for a new card; recycled cards reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.partner_grid_item, null);
            holder = new PartnerViewHolder(this);
            holder.leftItemLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_left_item);
            holder.leftAvatar = (ImageView) convertView
                    .findViewById(R.id.left_avatar);
            holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
            holder.leftAge = (TextView) convertView.findViewById(R.id.left_age);
            holder.leftSex = (TextView) convertView.findViewById(R.id.left_sex);
            holder.leftHeight = (TextView) convertView
                    .findViewById(R.id.left_height);
            holder.leftDegree = (TextView) convertView
                    .findViewById(R.id.left_degree);
            holder.leftJob = (TextView) convertView.findViewById(R.id.left_job);
            convertView.setTag(holder);
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
        }

        final PartnerInfo info = getPartner(position);
        final String userId = info.getUserId();

        // 设置点击事件
        holder.leftItemLayout
                .setOnClickListener(new PartnerItemClickListener(this, userId));

        // 设置昵称、年龄、性别、身高、学历、收入
        holder.leftName.setText(info.getNickName());
        Calendar curTime = Calendar.getInstance();
        int curYear = curTime.get(Calendar.YEAR);
        // Only the year counts: the first four characters of the birthday are parsed and
        // subtracted from the current calendar year, so month and day are ignored.
        int year = Integer.valueOf(info.getBirthday().substring(0, 4));
        holder.leftAge.setText(new StringBuilder().append(curYear - year)
                .append("岁").toString());

        // A sex code of 1 shows 男; any other value shows 女.
        if (info.getSex() == 1) {
            holder.leftSex.setText("男");
        } else {
            holder.leftSex.setText("女");
        }
        holder.leftHeight.setText(new StringBuilder().append(
                info.getHeight()).append("cm").toString());
        // Degree and salary codes index directly into string array resources, so each code must
        // lie within its array's bounds.
        String[] degrees = context.getResources().getStringArray(
                R.array.array_degrees);
        int degreeNum = info.getDegree();
        holder.leftDegree.setText(degrees[degreeNum]);

        String[] jobs = context.getResources()
                .getStringArray(R.array.array_salary);
        int jobNum = info.getSalary();
        holder.leftJob.setText(jobs[jobNum]);

        // 调整头像高度
        holder.leftAvatar.setTag(info.getPhoto());
        System.out.println("找对象-头像-->" + info.getPhoto());
        holder.leftAvatar.setImageResource(R.drawable.loading);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.leftAvatar
                .getLayoutParams();

        // Height is the screen width minus 45, halved with integer division; for a screenWidth of
        // 1080 this gives (1080 - 45) / 2 = 517.
        layoutParams.height = (partner.screenWidth - 45) / 2;
        holder.leftAvatar.setLayoutParams(layoutParams);

        // 加载头像
        final String imgUrl = info.getPhoto();
        // Null, an empty string and the literal text null all count as no photo, which shows the
        // loading drawable decoded as a bitmap.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.equals("null")) {
            System.out.println("找对象头像------>" + imgUrl);
            imageLoader.displayImage(imgUrl, holder.leftAvatar,
                    AppApplication.createAvatarOptions());
        } else {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(partner.getResources(),
                    R.drawable.loading);
            holder.leftAvatar.setImageBitmap(defaultBitmap);
            System.out.println("找对象头像------>null");
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
