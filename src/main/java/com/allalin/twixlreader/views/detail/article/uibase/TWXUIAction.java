/*
 * Carries out one interactive action as a side effect of construction, dispatching on the action's
 * widget type to movies, sounds, slideshows, page links, web links or web overlays. Links
 * recognised by TWXLinkUtil.detectLink stop all further handling. Sound actions search the
 * parent's sound list, and for scrollables and states also the current page's, for a TWXSound with
 * the action's id, then drive the shared player in TWXUISound. Slideshow actions look for a
 * multistate flipper among the interactive container's children whose view id matches the action's
 * slideshow id and change its state.
 */
package com.allalin.twixlreader.views.detail.article.uibase;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXScrollable;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.model.TWXState;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXPageInteractiveContent;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageInteractiveContainer;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWeboverlay;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXLinkUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXPdfUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXUtil;

import java.util.ArrayList;

public class TWXUIAction {

	/**
	 * Kept so the helper methods called from the constructor can reach the page.
	 */
	private final TWXDetailPageArticle mDetailPage;
	
	public TWXUIAction(TWXDetailPageArticle detailPage, TWXAction tempAction, Object mParent, int imageviewscrollposition){
		mDetailPage = detailPage;
		// When detectLink returns true, the action is only logged and no widget branch runs.
		if (TWXLinkUtil.detectLink(detailPage, tempAction.getUrl())) {
			TWXLogger.warn("Special tp link detected : " + tempAction.getUrl());
			return;
		}
		
		// With a null parent, movie and sound actions fall through to the later checks, where only
		// the callto:/mailto: URL test can still match.
		if(tempAction.getActionWidget().equals("movie") && mParent != null){
			detailPage.stopCurrentAudio();

			// Only the two known container types receive movie actions; with any other container
			// the movie action has no further effect beyond stopping audio.
			if (detailPage.getInteractiveContainer() instanceof TWXPageInteractiveContent) {
				((TWXPageInteractiveContent) detailPage.getInteractiveContainer()).checkForMovieActions(tempAction);
			} else if (detailPage.getInteractiveContainer() instanceof TWXLongpageInteractiveContainer) {
				((TWXLongpageInteractiveContainer) detailPage.getInteractiveContainer()).checkForMovieActions(tempAction);
			}
		} else if(tempAction.getActionWidget().equals("sound") && mParent != null) {
			// New sound started, so stop other sounds
			if(TWXUISound.mSound != null && TWXUISound.mSound.getId() != tempAction.getSound()){
                // Audio is stopped only when a different sound is current; the same id is left to
                // createAudio, which toggles it.
                detailPage.stopCurrentAudio();
			}

			// Get soundresource
			if(mParent instanceof TWXPage) {
				// A page parent searches only its own sounds.
				ArrayList<TWXSound> mSoundresources = ((TWXPage) mParent).getSounds();
				if (mSoundresources.size() > 0)
					checkForSounds(tempAction, mSoundresources);
			} else if(mParent instanceof TWXScrollable){
				ArrayList<TWXSound> mSoundresources = ((TWXScrollable) mParent).getSounds();
				if (mSoundresources.size() > 0)
					checkForSounds(tempAction, mSoundresources);

				// Sounds of scrollables may also be defined on the page, so the page list is
				// searched too; an id present in both lists is handled once per list.
				mSoundresources = detailPage.getCurrentPageObject().getSounds();
				if (mSoundresources.size() > 0)
					checkForSounds(tempAction, mSoundresources);
			} else if(mParent instanceof TWXState){
				ArrayList<TWXSound> mSoundresources = ((TWXState) mParent).getSounds();
				if (mSoundresources.size() > 0)
					checkForSounds(tempAction, mSoundresources);

				// Same two-list lookup as for scrollables: first the state's own sounds, then the
				// current page's.
				mSoundresources = detailPage.getCurrentPageObject().getSounds();
				if (mSoundresources.size() > 0)
					checkForSounds(tempAction, mSoundresources);
			}

		} else if (tempAction.getActionWidget().equals("slideshow")) {
			checkForSlideshows(tempAction);
		} else if(tempAction.getActionWidget().equals("pagelink")){
            detailPage.stopCurrentAudio();
			detailPage.checkForTpPagelink("tp-pagelink://" + tempAction.getArticle() + "/" + tempAction.getPage());
		} else if(tempAction.getActionWidget().equals("weblink") || tempAction.getUrl().startsWith("callto:") || tempAction.getUrl().startsWith("mailto:")){
            detailPage.doWeblink(tempAction.getUrl());			
		} else if(tempAction.getActionWidget().equals("weboverlay")){
			if (tempAction.getUrl().endsWith(".pdf")) {
				// PDF overlays open at page 0, and only spaces are escaped, e.g. "my doc.pdf"
				// becomes "my%20doc.pdf".
				TWXPdfUtil.handlePdf(detailPage, tempAction.getUrl().replace(" ", "%20"), 0);
			} else if (detailPage.connectionNeededUrl(TWXFile.getWebviewUrl(tempAction.getUrl(), detailPage.articleFile)) && !TWXUtil.hasNetworkConnection(detailPage.getContext())) {
				detailPage.showNoConnectionDialog();
			} else {
				ScrollView mScroll = detailPage.getScrollView();
				((RelativeLayout)mScroll.getChildAt(0)).addView(new TWXUIWeboverlay(detailPage.getContext(), detailPage, tempAction, false, mScroll.getScrollY()));
				// Rotation is locked after the overlay is added.
				TWXUtil.lockRotation(detailPage);
			}

		} 
	}

	/**
	 * Scans the children in order and stops at the first match; the defaults "-1" and "-2" differ,
	 * so a child that is not exactly a TWXMultistateViewFlipper, or an action without a slideshow
	 * id, never matches.
	 */
	private void checkForSlideshows(TWXAction tempAction) {
		TWXMultistateViewFlipper mMultistate = null;
		RelativeLayout mInteractiveContainer = mDetailPage.getInteractiveContainer();
		for (int g = 0; g < mInteractiveContainer.getChildCount(); g++) {
			String viewID = "-1";
			String actionID = "-2";
			// getClass().equals requires the exact class, so subclasses of the flipper are
			// skipped.
			if(mInteractiveContainer != null && mInteractiveContainer.getChildAt(g).getClass().equals(TWXMultistateViewFlipper.class)){
				viewID = String.valueOf(mInteractiveContainer.getChildAt(g).getId());
			}

			if(tempAction.getSlideshow() != null){
				actionID = tempAction.getSlideshow();
			}

			if(mInteractiveContainer != null && viewID.equals(actionID)){
				mMultistate = ((TWXMultistateViewFlipper) mInteractiveContainer.getChildAt(g));
				break;
			}
		}

		// Unknown options and a missing flipper leave the slideshow untouched.
		if(mMultistate != null){
			if(tempAction.getOption().equals("go_to_state")){			
				mMultistate.gotoMultistateState(tempAction);
			}

			if(tempAction.getOption().equals("go_to_next_state")){
				mMultistate.nextMultistateState(tempAction, true, false, true);
			}

			if(tempAction.getOption().equals("go_to_previous_state")){
				mMultistate.previousMultistateState(tempAction, false);
			}
		}
	}

	/**
	 * Every sound whose id equals the action's sound id is handled; pause, resume, stop and
	 * playResume act on whatever player TWXUISound currently holds, not on the matched sound.
	 */
	private void checkForSounds(TWXAction tempAction, ArrayList<TWXSound> mSoundresources){
		for(int a = 0; a < mSoundresources.size(); a++){
			TWXSound mSound = mSoundresources.get(a);
			if(mSound.getId() == tempAction.getSound()){
				// Play sound by url and start playing
				if(tempAction.getOption().equals("play")){
                    // createAudio toggles pause and play when this sound is already current, so
                    // "play" on a playing sound pauses it.
                    TWXUISound.createAudio(mDetailPage, mSound, 0);
				}
				
				if(tempAction.getOption().equals("pause")){
					if(TWXUISound.audiostream != null)
						TWXUISound.audiostream.pause();
				}
				
				if(tempAction.getOption().equals("resume")){
					if(TWXUISound.audiostream != null){
						if(TWXUISound.audiostream.isPlaying())
							TWXUISound.audiostream.pause();
						else
							TWXUISound.audiostream.start();
					} else {
                        TWXUISound.createAudio(mDetailPage, mSound, 0);
					}
				}
								
				// Stop pauses and rewinds to 0 instead of releasing, so a later resume restarts
				// from the beginning on the same player.
				if(tempAction.getOption().equals("stop")){
					if(TWXUISound.audiostream != null){
						if(TWXUISound.audiostream.isPlaying())
							TWXUISound.audiostream.pause();
						TWXUISound.audiostream.seekTo(0);
					}
				}

				if(tempAction.getOption().equals("playResume")){
					if(TWXUISound.audiostream != null){
						if(TWXUISound.audiostream.isPlaying())
							TWXUISound.audiostream.pause();
						else
							TWXUISound.audiostream.start();
					} else {
                        TWXUISound.createAudio(mDetailPage, mSound, 0);
					}
				}
			}
		}
	}
}
