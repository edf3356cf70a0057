package com.selvatro.app.framework_util.common;

import androidx.core.content.FileProvider;

/**
 * 给系统（锁屏画报）共享广告图片的 FileProvider，authority：com.mashanghui.app.data.provider.FileProvider
 */
public class MyFileProvider extends FileProvider {
}
