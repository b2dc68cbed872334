/*
 * Binds CollectionModel entries to rows that show an avatar, nickname, shortened time, and either
 * an image or a short text preview. Each new row view gets a CollectionItemHolder as its tag, and
 * every call rebinds all fields because a recycled view still shows its last item. Images load
 * through the shared ImageLoader with URLs from ImageUrlUtil.getSizedUrl. The list is kept by
 * reference, so the count and items follow its current contents.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CollectionModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    Context context;// 上下文

    List<CollectionModel> collections;// 数据
    
    public CollectionListAdapter(Context context, List<CollectionModel> collections) {
        this.context = context;
        this.collections = collections;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionItemHolder holder;
        if(convertView == null) {// 数据适配器的作用：将数据与视图绑定
            holder = new CollectionItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collection_list_item, null);
            holder.avatar = (CircleImagView)convertView.findViewById(R.id.iv_avatar);
            holder.nickName = (TextView)convertView.findViewById(R.id.tv_nickname);
            holder.content = (TextView)convertView.findViewById(R.id.tv_content);
            holder.contentImage = (ImageView)convertView.findViewById(R.id.iv_image_content);
            holder.time = (TextView)convertView.findViewById(R.id.tv_time);
            
            convertView.setTag(holder);
        } else {
            holder = (CollectionItemHolder)convertView.getTag();
        }
        
        CollectionModel collection = collections.get(position);
        
        holder.nickName.setText(collection.getNickName());
        // Keeps the characters from index 2 up to the last colon, so a value shaped yyyy-MM-dd
        // HH:mm:ss shows as yy-MM-dd HH:mm. The value needs a colon at index 2 or later, or
        // substring throws.
        holder.time.setText(collection.getAddTime().substring(2, collection.getAddTime().lastIndexOf(":")));
        
        ImageLoader.getInstance()
            .displayImage(ImageUrlUtil.getSizedUrl(collection.getAvatar(), 100),
                    holder.avatar, AppApplication.createAvatarOptions());
        
        // Type 2 shows its content as an image requested at size 200, while the avatar above is
        // requested at size 100, and the text view is hidden.
        if(collection.getType() == 2) {// 收藏的是图片
            holder.contentImage.setVisibility(View.VISIBLE);
            
            ImageLoader.getInstance()
                .displayImage(ImageUrlUtil.getSizedUrl(collection.getContent(), 200), 
                          holder.contentImage, AppApplication.createAvatarOptions());
            holder.content.setVisibility(View.GONE);
        } else {
            // Both visibilities are set in each branch because a recycled row may still hold the
            // other layout.
            holder.content.setVisibility(View.VISIBLE);
            holder.contentImage.setVisibility(View.GONE);
            
            // Type 4 always shows up to the first 10 characters of bigText followed by "...".
            if(collection.getType() == 4) {// 收藏的是大文本
                String bText = collection.getBigText().substring(0, Math.min(10, collection.getBigText().length())) + "...";
                holder.content.setText(bText);
            } else {
                // Other types add "..." only beyond 10 characters: 12 characters show the first 10
                // plus "...", while exactly 10 show unchanged.
                String txt = collection.getContent().length() > 10 
                        ? collection.getContent().substring(0, 10) + "..." 
                        : collection.getContent();
                holder.content.setText(txt);
            }
        }
        
        return convertView;
    }

}
