/*
 * Lets the user pick one image from the device's external image store and crop it. On creation the
 * activity queries the media store for image file paths, keeps files over 1000 bytes, and sorts
 * them newest first into a list shared with an inner grid adapter. As each cell is bound, the
 * adapter turns its path into a content URI. Tapping a cell opens the crop overlay. Confirming
 * saves the cropped bitmap, returns the saved file under the "photo" extra and finishes.
 */
package com.selvatro.app.shoppingmall.widget.image_pick;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.FileUtils;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.widget.image_pick.clip2.ClipImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MultiplePictureChooseActicity  extends BaseSupportActivity {


    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String ATG = this.getClass().getSimpleName();
    private View rootView;
    @BindView(R.id.choose_pic_list)
    GridView       choose_pic_list;
    @BindView(R.id.clip_image)
    ClipImageView  clip_image;
    @BindView(R.id.clipCancel)
    View           clipCancel;
    @BindView(R.id.clipConfirm)
    View           clipConfirm;

    private MultiplePicAdapter mMultiplePicAdapter;
    /**
     * Filled once by intAllPicData and then read by FileComparator and by the adapter; each entry
     * starts holding a file path.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    private HttpReqAnim mHttpReqAnim;

    /**
     * Callers get the result back in onActivityResult under the given request code; the "photo"
     * extra is present only when saving the crop succeeded.
     */
    public static  void startActivityForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity, MultiplePictureChooseActicity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept because both ButterKnife binding and the loading animation attach
        // to it.
        rootView = getLayoutInflater().inflate(R.layout.multiple_picture_choose, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        //---------------头部 View--------------
        String title_text_str = "选择照片";
        initHeadView(title_text_str, true);
        // A large loading animation covers the screen while the image query runs; init hides it
        // once the adapter is set.
        mHttpReqAnim = new HttpReqAnim(this, rootView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);
        mHttpReqAnim.playAnim();
        init();
    }



    /**
     * Order matters: the crop overlay starts hidden, and the list is loaded before the adapter is
     * created, so the first getCount already sees every image.
     */
    private void init() {
        resetClipViews();
        clipCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                resetClipViews();
            }
        });
        clipConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 保存裁剪后的图片并返回其路径
              if (FileUtils.saveImageToGallery(getBaseContext(), AppDirConfig.createPhotoTmpFile(getBaseContext()),clip_image.getClipImage())) {
                   Intent result = new Intent();
                  result.putExtra("photo",AppDirConfig.createPhotoTmpFile(getBaseContext()));
                  setResult(Activity.RESULT_OK, result);
              } else
                  ToastUtil.show("照片裁剪失败");
                finish();
            }
        });
        // Runs synchronously inside onCreate, so the time the query takes is spent before the grid
        // appears.
        intAllPicData();

        // No handler or list view is passed; the grid is attached through setAdapter just below.
        mMultiplePicAdapter = new MultiplePicAdapter(this, null, null);
        choose_pic_list.setAdapter(mMultiplePicAdapter);
        mHttpReqAnim.hideAnim();
        // Later uses of this animation object show the smaller variant.
        mHttpReqAnim.setAnimType(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM);

    }

    /**
     * Hides the crop image and its two buttons together, leaving only the grid; the cancel button
     * calls this as well.
     */
    private void resetClipViews(){
        clip_image.setVisibility(View.GONE);
        clipCancel.setVisibility(View.GONE);
        clipConfirm.setVisibility(View.GONE);
    }
    private void showClipViews(){
        clip_image.setVisibility(View.VISIBLE);
        clipCancel.setVisibility(View.VISIBLE);
        clipConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * By the time a cell can be tapped, its bind has already set info's URI to a content URI
     * string, or to "" if no URI could be found.
     */
    private  void showClipImage(ThumbViewInfo info){
        showClipViews();
        GlideUtils.loadImg(clip_image, info.getUri());
    }


    public void intAllPicData() {
        // The Intent constructor stores the images URI as its data, so getData below returns that
        // URI and the query runs against the external image table.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = null;
        try {
            c = getContentResolver().query(mImageUri, filePathColumns, null,
                    null, null);
            // If the query returns null, this call throws, the exception is caught below, and the
            // list stays empty.
            while (c.moveToNext()) {
                String path = c.getString(0);
                MyLog.i(ATG,"path:"+path);
                File f = new File(path);
                // Skips missing files and tiny ones: a 1000-byte file is dropped, a 1001-byte file
                // is kept.
                if (f.exists() && f.length() > 1000){
                    mThumbViewInfoList.add(new ThumbViewInfo(path));
                }
            }
            // Sorting must happen now, while each entry still holds a file path; FileComparator
            // builds File objects from getUri.
            Collections.sort(mThumbViewInfoList, new FileComparator());
        } catch (Exception e) {
            // Errors are only printed, so entries added before the failure stay in the list.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Orders newest first. If item1 was modified at 200 and item2 at 100, Long.compare(100, 200)
     * returns -1, so item1 sorts before item2.
     */
    private class FileComparator implements Comparator<ThumbViewInfo> {

        public int compare(ThumbViewInfo item1, ThumbViewInfo item2) {
            File mFile = new File(item1.getUri());
            File aFile = new File(item2.getUri());
            return Long.compare(aFile.lastModified(), mFile.lastModified());
        }

    }
    /**
     * Looks up the media-store row whose _data column equals the path. If there is no row but the
     * file exists, it inserts a row holding just that path and returns the insert's URI. If the
     * file is missing, it returns null.
     */
    private Uri getImageContentUri(Context context, String imagePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, "_data=? ",
                new String[] { imagePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor
                    .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(imagePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }



    /**
     * Grid adapter whose count and items come straight from the activity's mThumbViewInfoList.
     */
    public class MultiplePicAdapter  extends SuperAdapter{
        private int car_img_h;

        public MultiplePicAdapter(Context context, Handler handler, ListView list_view) {
            super(context, handler, list_view);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Three square cells per row after removing a 36dp margin. On a 1080 px screen where
            // the margin converts to 108 px, each cell is (1080 − 108) / 3 = 324 px.
            car_img_h = (int) ( (dm.widthPixels - CommonUtils.Dp2Px(context, 36.0F)) /3.0F );
        }

        @Override
        protected View newListItemView(ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.multiple_picture_choose_item, null);
         }

        @Override
        public synchronized int getCount() {
            if(mThumbViewInfoList!=null)
            return mThumbViewInfoList.size();
            return 0;
        }

        @Override
        protected SuperAdapter.ViewHolder newViewHolder(View view, int position) {
            return new LocalViewHolder(view);
        }

        @Override
        protected void setListItemData(SuperAdapter.ViewHolder holder, int position)  {
            LocalViewHolder picHolder = (LocalViewHolder) holder;

            final  ThumbViewInfo info = mThumbViewInfoList.get(position);
            if(!info.isPathtoUri()){
                Uri temp= getImageContentUri(MultiplePictureChooseActicity.this,info.getUri());
                if(temp!=null)
                    info.setUri(temp.toString());
                else
                    info.setUri("");
                info.setPathtoUri(true);
            }
            GlideUtils.loadImg(picHolder.picImg,info.getUri());
            MyLog.i(ATG,"转换URI:"+info.getUri());

            // A new listener is set on each bind, so a recycled cell opens the entry it currently
            // shows.
            picHolder.picImg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showClipImage(info);
                }
            });
        }

        /**
         * Sizes the image view to the adapter's square cell size; this assumes its parent layout
         * is a RelativeLayout.
         */
        private class LocalViewHolder extends ViewHolder {
            private ImageView picImg;

            public LocalViewHolder(View view) {
                super();
                picImg = (ImageView) view.findViewById(R.id.picImg);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picImg
                        .getLayoutParams();
                lp.width = car_img_h;
                lp.height = car_img_h;
                picImg.setLayoutParams(lp);
            }

        };
    }

}
