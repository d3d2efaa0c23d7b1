/*
 * Plays the audio file of the block named by uri through the MediaPlayer held in that block's
 * view. Completion is reported to the listener given to setListener.
 */
package com.dorderia.tapreader.action;

import android.media.MediaPlayer;

import com.dorderia.tapreader.lib.CompleteListener;

import java.io.File;
import java.io.FileInputStream;

public final class AudioAction extends Action {
	CompleteListener listener;

	public AudioAction() {
		this.typeName = "Audio";
	}

	@Override
	public final void run() {
		Block block = this.owner.scene.findBlock(this.uri);
		try {
			File file = new File(block.content.toString());
			FileInputStream fis = new FileInputStream(file);
			MediaPlayer player = (MediaPlayer) block.view;

			player.setOnCompletionListener(new AudioCompletionListener(this));

			player.reset();
			// MediaPlayer lets the caller close the descriptor once setDataSource returns, so the
			// stream is closed before prepare.
			player.setDataSource(fis.getFD());
			fis.close();
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setListener(CompleteListener listener) {
		this.listener = listener;
	}
}
