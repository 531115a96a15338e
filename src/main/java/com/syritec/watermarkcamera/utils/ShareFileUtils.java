/*
 * Each public method names one target activity in the WeChat or QQ app and passes it, with the
 * file path, to share. share builds an explicit ACTION_SEND Intent, so no chooser appears and the
 * named app must be installed. The image goes as a file URI in EXTRA_STREAM.
 */
package com.syritec.watermarkcamera.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands an image file to the share screens of WeChat Moments, a WeChat chat and QQ.
 */
public class ShareFileUtils {

    public static void shareImageToWeChatFriend(Context context, String path) {
        share(context, path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    public static void shareImageToWeChat(Context context, String path) {
        share(context, path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void shareImageToQQ(Context context, String path) {
        share(context, path, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }

    private static void share(Context context, String path, String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // If the named component is not installed, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        context.startActivity(intent);
    }
}
