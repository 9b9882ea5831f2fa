package com.aldanix.hjs.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.9f;
    public static final float itemMaxScale = 1.1f;
	private boolean isFill=false;
	public ScalePageTransformer(boolean isFill) {
		this.isFill=isFill;
	}
    public void transformPage(View view, float position) {

        if (position <= 0){//(-∞,0]
            view.setScaleX(1f);
            view.setScaleY(1f);
        }else if (position <= 1/3f) {//(0,1/3]
            view.setScaleX((itemMaxScale - 1f) * position / (1 / 3f) + 1f);
            view.setScaleY((itemMaxScale - 1f) * position / (1 / 3f) + 1f);
        }else if(position <= 2/3f){//(1/3,2/3]
        	view.setScaleX((itemMaxScale - 1f) * (2/3f - position) / (1 / 3f) + 1f);
            view.setScaleY((itemMaxScale - 1f) * (2/3f - position) / (1 / 3f) + 1f);
        }else {//(2/3,+∞)
            view.setScaleY(1f);
            view.setScaleX(1f);
        }
    }
}
