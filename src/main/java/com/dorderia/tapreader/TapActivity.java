/*
 * Plays one interactive scene unpacked from a downloaded zip. loadScene reads the script,
 * subtitles and help, and buildLayout turns each block into a view on the stage or in the
 * scrolling page. Block geometry is authored for a 480 by 800 screen and is scaled by scaleX and
 * scaleY, which onCreate derives from the display. Taps and drops queue event actions in
 * pendingActions, and runPendingActions drains that queue, leaving the remaining actions queued
 * once an audio action starts. A single MediaPlayer serves as the view of every audio block and is
 * released in onDestroy.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorderia.tapreader.action.Action;
import com.dorderia.tapreader.action.Event;
import com.dorderia.tapreader.action.AudioAction;
import com.dorderia.tapreader.action.Block;
import com.dorderia.tapreader.action.DragEvent;
import com.dorderia.tapreader.action.Hotspot;
import com.dorderia.tapreader.action.ImageBlock;
import com.dorderia.tapreader.action.Scene;
import com.dorderia.tapreader.action.SizedBlock;
import com.dorderia.tapreader.action.TextBlock;
import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.PeriodicTimerTask;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.TaskRunner;
import com.dorderia.tapreader.lib.TimeSpan;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;

public class TapActivity extends Activity {
	
	public Scene scene;
	public TextView titleView;
	RelativeLayout stage;
	public Handler handler;
	public String guid;
	
	ConBookLoading loadingView;
	RelativeLayout adContainer;
	RelativeLayout overlay;
	TimeSpan timecode;
	
	ConAd ad;
	
	LinearLayout pageLayout;
	private ScrollView scrollView;
	
	ImageView playPauseButton;
	ImageView helpButton;
	ImageView helpView;
	
	/**
	 * Full paths of the help images, in the order their elements appear in help.xml.
	 */
	List<String> helpImages = new ArrayList();	
	int pageIndex = 0;	
	
	public PeriodicTimerTask subtitleTimer;
	
	MediaPlayer player;
	
	/**
	 * The action queue shared by the tap and drop handlers; onCreate creates it before any loading
	 * starts.
	 */
	List pendingActions;
	
	/**
	 * Keyed by the TimeSpan string of each caption's time; it stays null when the zip has no
	 * subtitles.lrc.
	 */
	Map<String,String> subtitles;
	
	/**
	 * Stays at 1.0 until onCreate measures the display.
	 */
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	/**
	 * Reads help.xml from the template directory and turns the text of each child element into an
	 * image path under that directory. It then creates the help button and view with their click
	 * listeners. The views reach the screen through a runnable posted to handler, which runs on
	 * the thread that created handler in onCreate.
	 */
	final void loadHelp() {
		
		String text = FileStore.readText(FileStore.getTemplateDir()
				+ "/help.xml");
		Document doc = ReaderUtils.parseXml(text);
		Element root = doc.getRootElement();
		List<Element> blocks = root.elements();

		for (int i = 0; i < blocks.size(); i++) {
			Element blockNode = blocks.get(i);			
			helpImages.add(FileStore.getTemplateDir() + "/" + blockNode.getText());			
		}
		
		helpButton = new ImageView(this);		

		helpButton
				.setOnClickListener(new TapNextImageClickListener(TapActivity.this));
		
		helpView = new ImageView(this);
		helpView.setImageResource(R.drawable.help_button);
		helpView
				.setOnClickListener(new TapFirstImageClickListener(
						TapActivity.this));
		
		handler.post(new TapAddViewsRunnable(
				TapActivity.this));
	}

	private View.OnTouchListener touchListener = new DragTouchListener(this);

	// runs the "Inside" triggers of a dropped block whose bounds lie within the target block
	void checkDropTriggers(SizedBlock block) {
		// Drops are ignored while earlier actions are still queued. The rectangles use the already
		// scaled origins and sizes, and Rect.contains needs the whole dropped block inside the
		// target. Each matching trigger queues its actions and drains the queue at once.
		if (pendingActions.size() <= 0) {
			for (int i = 0; i < block.events.size(); i++) {
				if (block.events.get(i) instanceof DragEvent) {
					DragEvent trigger = (DragEvent) block.events.get(i);
					SizedBlock target = (SizedBlock) scene.findBlock(trigger.target);
					Rect rect = new Rect(block.originX, block.originY,
							block.originX + block.width, block.originY + block.height);
					Rect targetRect = new Rect(target.originX, target.originY,
							target.originX + target.width, target.originY + target.height);
					if (trigger.trigger.equals("Inside") && targetRect.contains(rect)) {
						pendingActions.addAll(trigger.actions);
						runPendingActions();
					}
				}
			}
		}
	}

	// runs the "Tap" actions of every hot area of the block that contains the tapped point
	void handleTap(Block block, int x, int y) {
		SizedBlock sized = (SizedBlock) block;
		// Invisible blocks take no taps. Every hot area whose Tap event holds the point queues and
		// runs its actions, so overlapping areas all fire.
		if (sized.visible) {
			for (int i = 0; i < sized.hotspots.size(); i++) {
				Hotspot area = (Hotspot) sized.hotspots.get(i);
				Event group = area.findEvent("Tap");
				if (group != null) {
					// Hot area coordinates are in the 480 by 800 design space, so the tapped point
					// is scaled back by the layout's scale factors before the test.
					if (new Rect(area.x, area.y, area.x + area.width, area.y + area.height).contains((int) (x / scaleX), (int) (y / scaleY))) {
						// Example: with scaleX 1.5 and scaleY 1.6, a tap at (300, 400) is tested
						// as (200, 250).
						pendingActions.addAll(group.actions);
						runPendingActions();
					}
				}
			}
		}
	}
	
	/**
	 * Returns true when the align value is fill or center and the view has been positioned that
	 * way, so the caller skips margin placement. Any other value, including an empty one, returns
	 * false.
	 */
	static boolean applyAlign(SizedBlock block, View view) {
		if (block.align.equals("fill")) {
			ReaderUtils.stretchToFill(view);
			return true;
		} else if (block.align.equals("center")) {
			ReaderUtils.centerView(view);
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the Location layout: one view per block, placed on the stage by margins. It scales
	 * each non-audio block's origin and size in place, so it must run only once per loaded scene
	 * or the values are scaled twice. Example: an origin x of 100 becomes 150 at scaleX 1.5.
	 */
	final void layoutElements() {

		for (int i = 0; i < scene.blocks.size(); i++) {		
			
			if (!scene.blocks.get(i).type.equals("Audio")) {
				
				SizedBlock block = (SizedBlock) scene.blocks.get(i);
				block.originX = (int)(block.originX * scaleX);
				block.originY = (int)(block.originY * scaleY);
				block.width = (int)(block.width * scaleX);
				block.height = (int)(block.height * scaleY);
				
			}
			
			// Image and animation blocks get an ImageView stretched to the scaled size. Invisible
			// blocks still get a view kept in block.view, but it is not added to the stage.
			if (scene.blocks.get(i).type.equals("Image")
					|| scene.blocks.get(i).type
							.equals("Animation")) {
				ImageBlock block = (ImageBlock) scene.blocks.get(i);
				ImageView view = new ImageView(this);
				view.setTag(block);
				if (block.visible)
					view.setVisibility(View.VISIBLE);
				else
					view.setVisibility(View.INVISIBLE);
				view.setImageBitmap((Bitmap) (block.content));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				
				ReaderUtils.setViewSize(view, block.width, block.height);
				
				if (!applyAlign(block, view)) {
					ReaderUtils.setViewMargin(view, block.originX, block.originY);
				}
				
				view.setOnTouchListener(new TapHitListener(this));
				block.view = view;
								
				if (block.visible)
					stage.addView(view);

			} else if (scene.blocks.get(i).type.equals("Text")) {
				TextBlock block = (TextBlock) scene.blocks.get(i);
				
				// The font size is multiplied by the smaller scale factor divided by
				// Session.scale, then truncated and written back to the block. Example: size 20 at
				// scales 1.5 and 1.6 with Session.scale 2.0 gives 0.75 times 20, which is 15.
				float fontSize = block.fontSize;
				float ratio = scaleX > scaleY? scaleY:scaleX;
				ratio = ratio / Session.scale;
				fontSize = ratio * fontSize;
				
				block.fontSize = (int)fontSize;
				
				TextView view = new TextView(this);
				view.setTag(scene.blocks.get(i));
				if (block.visible)
					view.setVisibility(View.VISIBLE);
				else
					view.setVisibility(View.INVISIBLE);
				view.setText(block.content.toString());
				view.setSingleLine(false);				
				view.setTextSize(block.fontSize);
				// forceColor must be a decimal integer string. Otherwise Integer.parseInt throws,
				// and buildLayout catches and prints the exception, leaving the layout partly
				// built.
				view.setTextColor(Integer
						.parseInt(block.forceColor.toString()));
				
				if (!applyAlign(block, view)) {
					ReaderUtils.setViewMargin(view, block.originX, block.originY);
				}
				
				view.setOnTouchListener(new TapHitListener(this));
				
				// A scrolling text block wraps its text view in a ScrollView sized to the block,
				// and the ScrollView becomes block.view. Visibility is then decided only by
				// whether that ScrollView is added to the stage.
				if (block.hasScroll) {
					
					ScrollView scroll = new ScrollView(this);
					
					ReaderUtils.setViewSize(scroll, block.width, block.height);
					
					view.setVisibility(View.VISIBLE);
					scroll.addView(view);

					block.view = scroll;
					
				} else {
									
					ReaderUtils.setViewSize(view, block.width, block.height);
					block.view = view;
				}
				
				if (scene.blocks.get(i).visible) {
					stage.addView((View)scene.blocks.get(i).view);
				}

			} else if (scene.blocks.get(i).type.equals("Audio")) {
				// Audio blocks share the activity's one MediaPlayer as their view.
				scene.blocks.get(i).view = player;
			}
			
			if (scene.blocks.get(i) instanceof SizedBlock) {				
				SizedBlock block = (SizedBlock) scene.blocks.get(i);				
				// The shared drag listener replaces any TapHitListener set above, so draggable
				// views no longer route touches to it.
				if (block.canDrag) {				
					View view = (View)block.view;
					view.setTag(block);
					view.setOnTouchListener(touchListener);
				}
			}
		}
	}

	/**
	 * Drains pendingActions from the front. Each action has done reset to false, runs, and is
	 * collected for removal. Once an action leaves done true, every later action in this pass is
	 * collected without running. An AudioAction gets a TapRefreshListener and ends the pass, so
	 * the actions after it stay queued.
	 */
	final void runPendingActions() {
		
		List temp = new ArrayList();
	
		boolean hasAudio = false;
		
		for (int i = 0; i < pendingActions.size(); i++) {
			Action action = (Action) pendingActions.get(i);

			if (!hasAudio) {
				
				action.done = false;
				action.run();

				if (action.done) {
					hasAudio = true;
				}

				temp.add(action);

				if (action instanceof AudioAction) {
					AudioAction audioAction = (AudioAction) action;
					audioAction.setListener(new TapRefreshListener(this));					
					break;
				}
				
			} else {
				temp.add(action);
			}
		}
		
		// Removal waits until after the loop so indexes stay valid while iterating; each remove
		// takes out the first equal entry.
		for (int i = 0; i < temp.size(); i++) {
			pendingActions.remove(temp.get(i));
		}
	}

	/**
	 * Clears the template directory, unpacks Files/<guid>/<guid>.zip from the base directory into
	 * it, and reads script.xml, plus subtitles.lrc and help.xml when present, before parsing the
	 * scene. Without intent extras nothing loads. Any failure is logged and leaves scene
	 * unassigned, which buildLayout then skips.
	 */
	void loadScene() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				FileStore.clearDirectory(FileStore.getTemplateDir());
				guid = extras.getString("Guid");
				String zipPath = FileStore.getBaseDir() + "/Files/" + guid + "/" + guid + ".zip";
				String templateDir = FileStore.getTemplateDir();
				ReaderUtils.unzipCourse(new File(zipPath), templateDir);
				String script = FileStore.readText(FileStore.getTemplateDir() + "/script.xml");
				
				if (FileStore.fileExists(FileStore.getTemplateDir() + "/subtitles.lrc")) {
					String lrc = FileStore.readText(FileStore.getTemplateDir() + "/subtitles.lrc");
					subtitles = new HashMap();
					String[] lines = lrc.split("\n");
					for (int i = 0; i < lines.length; i++) {
						// lines look like [mm:ss.xx]text; the fraction is dropped
						Matcher matcher = Pattern.compile("\\[(.*)\\.[0-9]+\\](.*)").matcher(lines[i]);
						if (matcher.find()) {
							// Example: [01:23.45]Hello gives the time 01:23, stored as TimeSpan
							// 00:01:23, with the caption Hello. Lines that do not match are
							// skipped, and a repeated time keeps the last caption.
							String time = matcher.group(1);
							TimeSpan span = new TimeSpan("00:" + time);
							String caption = matcher.group(2);
							subtitles.put(span.toString(), caption);
						}
					}
				}
				
				if (FileStore.fileExists(FileStore.getTemplateDir() + "/help.xml")) {
					loadHelp();
				}
				
				scene = Scene.load(script);
				// The scene gets the handler created in onCreate, which exists before the loading
				// runner starts.
				scene.handler = handler;
			}
		} catch (Exception e) {
			Log.e("TapReader", "\u8bfe\u4ef6\u52a0\u8f7d\u5931\u8d25");
			Log.e("TapReader", "Error", e);
		}
	}

	/**
	 * Builds views for the loaded scene according to scene.layout. Grid flows the blocks into rows
	 * in the scrolling page, Location calls layoutElements, and any other value builds nothing.
	 * Exceptions are printed and leave whatever was already added.
	 */
	void buildLayout() {
		try {
			if (scene != null) {
				scene.layoutView = (RelativeLayout) findViewById(R.id.rlStage);
				
				// Grid scales origins as well but places blocks by size only. Visible blocks that
				// are neither fill nor center aligned fill horizontal rows inside a vertical
				// container, each block taking its width plus 10.
				if (scene.layout.equals("Grid")) {
					LinearLayout grid = new LinearLayout(this);
					grid.setOrientation(LinearLayout.VERTICAL);
					pageLayout.addView(grid);
					
					LinearLayout row = new LinearLayout(this);
					row.setOrientation(LinearLayout.HORIZONTAL);
					grid.addView(row);
					
					int rowWidth = 0;
					
					for (int i = 0; i < scene.blocks.size(); i++) {
						
						if (!scene.blocks.get(i).type.equals("Audio")) {
							SizedBlock block = (SizedBlock) scene.blocks.get(i);
							block.originX = (int)(block.originX * scaleX);
							block.originY = (int)(block.originY * scaleY);
							block.width = (int)(block.width * scaleX);
							block.height = (int)(block.height * scaleY);
						}
						
						if (scene.blocks.get(i).type.equals("Image")
								|| scene.blocks.get(i).type.equals("Animation")) {
							ImageBlock block = (ImageBlock) scene.blocks.get(i);
							ImageView view = new ImageView(this);
							view.setTag(scene.blocks.get(i));
							if (scene.blocks.get(i).visible)
								view.setVisibility(View.VISIBLE);
							else
								view.setVisibility(View.INVISIBLE);
							view.setImageBitmap((Bitmap) scene.blocks.get(i).content);
							ReaderUtils.setViewSize(view, block.width, block.height);
							view.setOnTouchListener(new TapPressTouchListener(this));
							scene.blocks.get(i).view = view;
							
							if (scene.blocks.get(i).visible) {
								if (applyAlign(block, view)) {
									stage.addView(view);
								} else {
									rowWidth = block.width + 10 + rowWidth;
									// Example: on a stage 720 wide with blocks 300 wide, the
									// running widths are 310, 620 and then 930, so the third block
									// starts a new row at 310.
									if (rowWidth > stage.getWidth()) {
										rowWidth = block.width + 10;
										row = new LinearLayout(this);
										row.setOrientation(LinearLayout.HORIZONTAL);
										grid.addView(row);
									}
									row.addView(view);
								}
							}
							
						} else if (scene.blocks.get(i).type.equals("Text")) {
							TextBlock block = (TextBlock) scene.blocks.get(i);
							
							float fontSize = block.fontSize;
							float ratio = scaleX > scaleY? scaleY:scaleX;
							// Same rule as in layoutElements: the smaller scale factor over
							// Session.scale, times the authored size, truncated to an int.
							block.fontSize = (int)(ratio / Session.scale * fontSize);
							
							TextView view = new TextView(this);
							view.setTag(scene.blocks.get(i));
							if (block.visible)
								view.setVisibility(View.VISIBLE);
							else
								view.setVisibility(View.INVISIBLE);
							view.setText(block.content.toString());
							view.setTextSize(block.fontSize);
							ReaderUtils.setViewSize(view, block.width, block.height);
							view.setTextColor(Integer.parseInt(block.forceColor.toString()));
							view.setOnTouchListener(new TapPressTouchListener(this));
							scene.blocks.get(i).view = view;
							
							if (scene.blocks.get(i).visible) {
								if (applyAlign(block, view)) {
									stage.addView(view);
								} else {
									rowWidth = block.width + 10 + rowWidth;
									if (rowWidth > stage.getWidth()) {
										rowWidth = block.width + 10;
										row = new LinearLayout(this);
										row.setOrientation(LinearLayout.HORIZONTAL);
										grid.addView(row);
									}
									row.addView(view);
								}
							}
							
						} else if (scene.blocks.get(i).type.equals("Audio")) {
							scene.blocks.get(i).view = player;
						}
					}
					// Returns here so the Location branch below is not reached for a Grid scene.
					return;
				}
				
				if (scene.layout.equals("Location")) {
					layoutElements();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void removeLoadingView() {
		stage.removeView(loadingView);
	}

	void showAd() {
		ad = new ConAd(this);
		ad.setupAd();
		adContainer.addView(ad);
	}

	/**
	 * Removes the loading view that onCreate added to the stage, then adds the ad.
	 */
	void setupViews() {
		removeLoadingView();
		showAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView. handler, pendingActions and player
		// are created before the TaskRunner starts.
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.activity_tap);

		handler = new Handler();
		
		pendingActions = new ArrayList();
		player = new MediaPlayer();
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		
		DisplayMetrics outMetrics = new DisplayMetrics (); 
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		
		// Example: a 720 by 1280 display gives scaleX 1.5 and scaleY 1.6.
		scaleX = (float)outMetrics.widthPixels / 480f;
		scaleY = (float)outMetrics.heightPixels / 800f;
		
		adContainer = (RelativeLayout) findViewById(R.id.rlAdContainer);
		stage = (RelativeLayout) findViewById(R.id.rlStage);
		overlay = (RelativeLayout) findViewById(R.id.rlOverlay);
		scrollView = (ScrollView) findViewById(R.id.ScrollView01);

		// pageLayout, inside the scroll view, holds Grid layouts, while stage holds Location
		// layouts and aligned grid blocks.
		pageLayout = (LinearLayout) scrollView
				.findViewById(R.id.PageContainer);
		
		TaskRunner runner = new TaskRunner(this);	
		
		runner.setWorker(new TapTaskCallback(this));
		runner.setListener(new TapLoadCompleteCallback(this));
		runner.execute();	
		
		// The loading view is added after the runner starts and stays until removeLoadingView
		// takes it off the stage.
		if (loadingView == null) {
			loadingView = new ConBookLoading(this);
			stage.addView(loadingView);			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onBackPressed() {
	    finish();

	}
	
	@Override
    protected void onDestroy() {
        // Unloads every block and releases the shared player. Exceptions are swallowed so the
        // garbage collection request below still runs.
        try {
        	if (scene != null) {
	    		for (int i = 0; i < scene.blocks.size(); i++) {    			
	    			scene.blocks.get(i).unload();
	    		}	
        	}
        	
        	if (player != null) {
        		player.release();
        	}
        	
            super.onDestroy();
        } catch (Exception e ) {
        }
        
        System.gc();
    }
}
