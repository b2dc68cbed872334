/*
 * Shows the user's card: their avatar, their name and a QR code that encodes "chatuser/" followed
 * by their stored number. initData must run before createQrCode can fail on empty content, because
 * the failure toast uses the static appContext that initData sets. initEvent sizes the top area,
 * loads the avatar from preferences or falls back to a bundled image, and then renders a plain 200
 * by 200 code with margin 5. scaleBitmap and the logo branch of createQrCode centre a reduced logo
 * inside the code, but this screen passes no logo.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;

public class MyQRCodeActivity extends BaseActivity {

    private ImageView qrCodeView;

    private Bitmap qrCodeBitmap;
    private Bitmap avatarBitmap;

    private String userName = "";                               // 用户名

    private RelativeLayout topLayout;
    private CircleImagView avatarView;
    private TextView nameView;

    private String qrContent;                                   // 二维码内容
    private int qrWidth;                                        // 二维码宽度（单位：px）
    private int qrHeight;                                       // 二维码高度（单位：px）

    private String photoUrl;
    /**
     * Static, so that the static createQrCode can show a toast. It is assigned in initData.
     */
    private static Context appContext = null;

    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        Bitmap newBM = null;
        Matrix matrix = new Matrix();
        // The logo is scaled evenly to at most a fifth of the code's width and height. For a
        // 500×500 code and a 400×200 logo, the ratio is min(100/400, 100/200) = 0.25, which gives
        // a 100×50 logo.
        float ratio = Math.min((float) newWidth * 1.0f / (float) 5 / (float) origin.getWidth(),
                (float) newHeight * 1.0f / (float) 5 / (float) origin.getHeight());
        matrix.postScale(ratio, ratio);
        newBM = origin.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        return newBM;
    }

    public static Bitmap createQrCode(String content, int qrWidth, int qrHeight, int padding, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            // Null or empty content shows a failure toast and returns null without encoding.
            if (null == content || "".equals(content) || content.length() < 1) {
                ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.creat_code_fail));
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 is set so that non-ASCII content encodes correctly. MARGIN sets the width of
            // the quiet zone from the padding argument.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /* 设置空白边距的宽度 */
            hints.put(EncodeHintType.MARGIN, padding);
            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

            // 二维码颜色数组
            int pixels[] = new int[qrWidth * qrHeight];
            // logo 为空，生成不带logo的二维码
            if (null == logo) {
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (matrix.get(x, y)) {
                            // Pixels are stored row-major at y * qrWidth + x. A set module becomes
                            // opaque black and an unset one opaque white.
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
            } else {
                // 带logo的二维码
                // 缩放图片
                Bitmap newLogo = scaleBitmap(logo, qrWidth, qrHeight);
                // logo放置位置
                int x0 = 0, y0 = 0;
                if (null != newLogo) {
                    // The logo is centred. With the 500×500 code and 100×50 logo above, x0 = 200
                    // and y0 = 225.
                    x0 = (qrWidth - newLogo.getWidth()) / 2;
                    y0 = (qrHeight - newLogo.getHeight()) / 2;
                }
                // 遍历二维码NxM矩阵，把颜色矩阵画入图片
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        // 此坐标点在logo画入范围之内，画入logo颜色
                        if (x0 != 0 && y0 != 0 && x >= x0 && x < newLogo.getWidth() + x0
                                && y >= y0 && y < newLogo.getHeight() + y0) {
                            int color = newLogo.getPixel(x - x0, y - y0);
                            // 如果logo颜色有透明，使用原二维码颜色
                            if (color == Color.TRANSPARENT) {
                                if (matrix.get(x, y)) {
                                    color = 0xff000000;
                                } else {
                                    color = 0xffffffff;
                                }
                            }
                            pixels[y * qrWidth + x] = color;
                        } else {
                            // 此坐标不在logo画入范围内
                            if (matrix.get(x, y)) {
                                pixels[y * qrWidth + x] = 0xff000000;//黑色
                            } else {
                                pixels[y * qrWidth + x] = 0xffffffff;// 白色
                            }
                        }
                    }
                }
            }
            // 生成二维码图片
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                    Bitmap.Config.ARGB_8888);
            // A WriterException is caught below and turns into a null return, so callers must
            // accept a null bitmap.
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_qrcode);
    }

    @Override
    protected void initData() {
        appContext = getApplicationContext();
        // 初始化二维码组件
        qrCodeView = (ImageView) findViewById(R.id.codebg);

        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        // 头像组件
        avatarView = (CircleImagView) findViewById(R.id.myPhoto);
        // 用户名组件
        nameView = (TextView) findViewById(R.id.myName);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {
        // 顶部区域宽度 = 窗口宽度
        // 顶部区域高度 = 窗口高度的2/5
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // The division happens before the multiplication. A 1920-pixel screen gives 2 * 384 = 768
        // pixels of top area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2 * (height / 5));
        topLayout.setLayoutParams(params);

        if (PreferenceUtil.getString(this, PreferenceModel.PHOTO, null) != null) {
            // The avatar URL is the stored base URL joined to the stored photo path. The fallback
            // branch is taken only when no photo preference exists at all.
            photoUrl = PreferenceUtil.getString(MyQRCodeActivity.this, PreferenceModel.BASICURL, "") + PreferenceUtil.getString(MyQRCodeActivity.this, PreferenceModel.PHOTO, "");
            ImageLoader.getInstance().displayImage(photoUrl, avatarView);
        } else {
            avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
            // The default avatar is set as the view's background instead of its image.
            avatarView.setBackgroundDrawable(new BitmapDrawable(avatarBitmap));
        }
        // 初始化用户名
        userName = PreferenceUtil.getString(appContext, PreferenceModel.USERNAME, "");
        nameView.setText(userName);

        // 设置二维码宽和高
        qrContent = "chatuser/" + PreferenceUtil.getString(appContext, PreferenceModel.NUMBER, "");
        // Width and height get the same value, so the code is square.
        qrWidth = ImageUrlUtil.dpToPx(MyQRCodeActivity.this,200f);
        qrHeight = ImageUrlUtil.dpToPx(MyQRCodeActivity.this,200f);

        // 创建二维码图片
        qrCodeBitmap = createQrCode(qrContent, qrWidth, qrHeight, 5, null);
        qrCodeView.setImageBitmap(qrCodeBitmap);
    }

}
