/*
 * Hosts one round of the bean-sorting game: it measures the screen, then sets a full-screen
 * Jdoudou view sized to it. When the view reports a finished round it calls tishi(), which opens
 * Tishi. On the return, onResume builds a fresh Jdoudou and shows an interstitial ad on every
 * second return. The view calls close() to leave the game.
 */
package com.bellavio.jiandoudou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.qhad.ads.sdk.adcore.Qhad;
import com.qhad.ads.sdk.interfaces.IQhAdEventListener;
import com.qhad.ads.sdk.interfaces.IQhInterstitialAd;

public class InfoActivity extends Activity {
    /**
     * state is 1 only between tishi() and the next onResume, so ordinary resumes keep the current
     * board.
     */
    private int state = 0;
    private int ifad = 0;
    private int ScreenW;
    private int ScreenH;
	
	private IQhInterstitialAd qhAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built, since Jdoudou lays out its bowls and spawn area from
        // these sizes.
        set_screen();
        Jdoudou zf = new Jdoudou(this, ScreenW, ScreenH);
        setContentView(zf);
    }
    
    private void set_screen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenW = dm.widthPixels;
		ScreenH = dm.heightPixels;
	}
    
    public void tishi(){
    	state=1;
    	Intent intent = new Intent();
		intent.setClass(this, Tishi.class);
		startActivity(intent);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if(state==1){
    		state=0;
    		Jdoudou zf=new Jdoudou(this,ScreenW,ScreenH);
    		setContentView(zf);
    		// ifad counts finished rounds: returns with ifad 0, 2, 4 and so on call ad(), so the
    		// first return and every second one after it.
    		if (ifad%2==0) {
    			ad();
			}
    		ifad++;
    	}
    }
    
	public void close(){
		this.finish();
	}
	
	public void ad(){
		// The first call only creates the interstitial, attaches an empty listener and closes it
		// at once; each later call shows the ad held in qhAdView.
		if (qhAdView==null) {
			qhAdView = Qhad.showInterstitial(this, "YOUR_AD_POSITION_ID", false);
			qhAdView.setAdEventListener(new IQhAdEventListener() {
				
				@Override
				public void onAdviewRendered() {
					
				}
				
				@Override
				public void onAdviewIntoLandpage() {
					
				}
				
				@Override
				public void onAdviewGotAdSucceed() {
					
				}
				
				@Override
				public void onAdviewGotAdFail() {
					
				}
				
				@Override
				public void onAdviewDismissedLandpage() {
					
				}
				
				@Override
				public void onAdviewDestroyed() {
					
				}
				
				@Override
				public void onAdviewClosed() {
					
				}
				
				@Override
				public void onAdviewClicked() {
					
				}
			});
			qhAdView.closeAds();
		}else {
			qhAdView.showAds(this);
		}
	}
}
