/*
 * Supplies the column layout and the row contents of the ad cursor that the lock-screen consumer
 * reads from the content provider. getColumn names the 22 columns. Each builderRow call appends
 * one row for one ad image, first granting systemui read access to the image's content URI.
 * builderRow fills nine columns itself and then addEmptyRow fills the other thirteen, so every
 * column in getColumn gets a value.
 */
package com.selvatro.app.core.vendor.opop_r5;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyFileProvider;
import com.selvatro.app.ui.slide.PictorialSlideActivity;

import java.io.File;

public class OppoR5AdColumn {

    Uri fileUri;
    String filePath;
    String title;
    String content;
    String clickText;
    String groupId;
    int groupType;
    String webUrl;
    String deepLink;
    String instantApp;
    String copyrightDesc;
    String clickIntent;
    String imageId;
    int viewButtonSize;
    int titleSize;
    int titleColor;
    int contentSize;
    int contentColor;
    int viewButtonColor;
    int viewButtonBackground;
    int viewButtonPressedId;
    int viewButtonMarginLeft;


    /**
     * A new array is built on each call. Its order fixes the column indexes that consumers see.
     * Every name passed to RowBuilder.add elsewhere must appear here, because MatrixCursor ignores
     * values added under a column name the cursor does not have.
     */
    public static String [] getColumn() {
        return new String [] {
                "imageId",
                "fileUri",
                "filePath",
                "title",
                "content",
                "clickText",
                "groupId",
                "groupType",
                "webUrl",
                "deepLink",
                "instantApp",
                "copyrightDesc",
                "clickIntent",
                "titleSize",
                "titleColor",
                "contentSize",
                "contentColor",
                "viewButtonBackground",
                "viewButtonPressedId",
                "viewButtonSize",
                "viewButtonColor",
                "viewButtonMarginLeft"
        };
    }

    public static void builderRow(Context activity, MatrixCursor matrixCursor, String newTaskRandomNumberInt, String filePath, String content) {


        Log.e("OppoR5AdColumn", "OppoR5AdColumn, builderRow imageId = " + newTaskRandomNumberInt
                + "; filePath = " + filePath
                + "; content = " + content);

        // The read grant to com.android.systemui is made before the row is added, so the lock
        // screen can open the image as soon as it reads the URI from the cursor.
        Uri fileUri = MyFileProvider.getUriForFile(YouweiApplication.getInstance(),
                "com.mashanghui.app.data.provider.FileProvider", new File(filePath));
        YouweiApplication.getInstance().grantUriPermission("com.android.systemui",
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        Log.e("OppoR5AdColumn", "OppoR5AdColumn, builderRow fileUri = " + fileUri);

        MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
        rowBuilder.add("imageId", newTaskRandomNumberInt);
        rowBuilder.add("fileUri", fileUri);
        rowBuilder.add("filePath", filePath);

        rowBuilder.add("title", "推广");
        rowBuilder.add("content", content);
        rowBuilder.add("clickText", "查看更多");
        // Tapping the ad opens PictorialSlideActivity with type 3 and the same imageId, so the
        // slide screen can find the ad that was tapped.
        Intent clickIntent = new Intent();
        clickIntent.setClass(activity, PictorialSlideActivity.class);
        clickIntent.putExtra("type", 3);
        clickIntent.putExtra("imageId", newTaskRandomNumberInt);
        rowBuilder.add("clickIntent", clickIntent);
        rowBuilder.add("webUrl", null);
        rowBuilder.add("deepLink", "youwei://vendor_host:8080/" + "vendor_click?imageId=" + newTaskRandomNumberInt);
        // This fills the thirteen columns not set above, bringing the row to all 22 columns.
        addEmptyRow(rowBuilder);
    }

    // Remaining columns, filled with default values
    private static void addEmptyRow(MatrixCursor.RowBuilder rowBuilder) {
        rowBuilder.add("groupId", null);
        rowBuilder.add("groupType", null);
        rowBuilder.add("instantApp", null);
        rowBuilder.add("copyrightDesc", null);
        rowBuilder.add("titleSize", 14);
        rowBuilder.add("titleColor", 0);
        rowBuilder.add("contentSize", 14);
        rowBuilder.add("contentColor", 0);
        rowBuilder.add("viewButtonBackground", 0);
        rowBuilder.add("viewButtonPressedId", 0);
        rowBuilder.add("viewButtonSize", 0);
        rowBuilder.add("viewButtonColor", 0);
        rowBuilder.add("viewButtonMarginLeft", 0);
    }
}
