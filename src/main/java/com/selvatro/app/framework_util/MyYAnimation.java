/*
 * Animation that spins its view one full turn around the Y axis in 600 ms with deceleration, using
 * a Camera to build a 3D rotation matrix each frame about a fixed pivot.
 */
package com.selvatro.app.framework_util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Function: 绕Y轴旋转360度的动画
 */

public class MyYAnimation extends Animation {//绕y轴旋转得动画
    Camera camera=new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        //旋转中心，X与Y均取宽度的一半
        this.centerX=width/2;
        // centerY comes from the width, not the height, so a 200x100 view turns about the point
        // (100, 100).
        this.centerY=centerX;
        // Duration and interpolator are set during initialisation, so values a caller sets before
        // the animation starts are replaced.
        this.setDuration(600);
        this.setInterpolator(new DecelerateInterpolator());//减速差值器
    }

    /*
     *设置变换矩阵
     */
    @Override
    protected void applyTransformation(float interpolatedTime,Transformation t)
    {
        //interpolatedTime为动画时长的百分比，过程中为0-1，动画结束则为1。
        //每次数据变换过程中，获取变换矩阵
        Matrix matrix=t.getMatrix();
        camera.save();    //保存当前状态后开启下面的对状态改变
        camera.rotateY(360*interpolatedTime);
        camera.getMatrix(matrix);    //将Camera(相机)的变换状态写入Matrix(矩阵)中
        // preTranslate moves the pivot to the origin before the rotation and postTranslate moves
        // it back, so the turn happens about (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);    //以矩阵左上角为参考原点
        matrix.postTranslate(centerX, centerY);
        // Paired with save, so each frame rotates from a clean camera state instead of adding to
        // the previous frame's angle.
        camera.restore();        	//从Camera的矩阵堆栈中弹出当前的转换矩阵
    }
}
