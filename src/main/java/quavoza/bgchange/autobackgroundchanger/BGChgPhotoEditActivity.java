/*
 * Lets the user cut the background out of a photo in several ways: erasing with a brush, painting
 * photo pixels back with a pattern brush, keeping only the inside of a traced path, or clearing
 * every pixel close to a tapped color. The photo from SharedState.originalBitmap is scaled to
 * screen size as patternBitmap. A committed baseBitmap is taken from a saved edit or from a copy
 * of patternBitmap, and all drawing goes into workBitmap through drawCanvas, which imageView
 * displays. Each finished edit becomes one entry spread across four parallel history lists; undo
 * and redo move entries between the undo and redo lists, and redrawAll rebuilds workBitmap from
 * baseBitmap plus every entry. Touch points are mapped into bitmap pixels from the view's zoom and
 * translation, so onCreate must measure the screen and find imageView before resetBitmaps runs.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import auto.back.BrushView;
import auto.back.TouchImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Holds the editing state as fields that the listener classes reach through the activity reference
 * they are given.
 */
public class BGChgPhotoEditActivity extends Activity 
{	
	//result of the edit, shared with the background screen
	public static Bitmap editedBitmap;

	/**
	 * Index i of undoPaths, undoPoints, undoTypes and undoWidths together describes one edit, so
	 * every method that adds or removes an entry touches all four lists at the same index; the
	 * redo lists follow the same rule.
	 */
	private ArrayList<Path> undoPaths = new ArrayList<Path>();
	private ArrayList<Path> redoPaths = new ArrayList<Path>();
	private ArrayList<Vector<Point>> undoPoints = new ArrayList<Vector<Point>>();
	private ArrayList<Vector<Point>> redoPoints = new ArrayList<Vector<Point>>();

	/**
	 * Full-size source photo, read from SharedState in onCreate; buildEditedBitmap cuts this
	 * bitmap when the edit was made on a downscaled copy.
	 */
	Bitmap photoBitmap;	
	/**
	 * Screen-fitted photo; it is the very same object as photoBitmap when fitPhotoToScreen does
	 * not downscale. Pattern strokes and undoLastFill read original pixels back from it.
	 */
	Bitmap patternBitmap;
	/**
	 * Committed state that redrawAll replays the history onto; applyFirstStroke paints the oldest
	 * entry into it when the history is full.
	 */
	Bitmap baseBitmap;
	/**
	 * Displayed bitmap and target of drawCanvas; it always has baseBitmap's size.
	 */
	Bitmap workBitmap;
	
	/**
	 * Bitmap coordinates changed by the current fill; pushUndo moves this vector into undoPoints
	 * and starts a new one.
	 */
	Vector<Point> currentPoints;
	
	public int pendingCount;
	/**
	 * Becomes true when extendStroke has counted strokeLimit moves in one stroke.
	 */
	boolean strokeReady;
	/**
	 * Set once a move maps strictly inside the bitmap (coordinate 0 does not count).
	 */
	boolean strokeStarted;
	
	/**
	 * Bitmap coordinates of the last accepted seed, stored by selectSeed and pickRegion.
	 */
	int seedX;
	int seedY;
	int remainingPixels = 0;
	int minX = 0;
	int minY = 0;
	int maxX = 0;
	int maxY = 0;
	
	ProgressDialog loadingDialog;
	
	 /**
	  * undo and redo do nothing unless this is 0.
	  */
	 int actionMode = 0;
	 /**
	  * Values that appear in this class: 1 erase, 2 pattern, 4 restore (3 is treated like 4 by
	  * pushUndo), and 7, which records a start point and saves as history type 7.
	  */
	 int drawMode = 1; //1 = eraser 2 = pattern
	 final int modeEraseValue = 1;
	 final int modeFillValue = 2;
	 final int modeBrushValue = 1; 
	 final int modePatternValue = 2;
	 /**
	  * Picks a blur radius of 10 instead of 1 for every mask filter, which feathers the stroke and
	  * cut edges.
	  */
	 public boolean softEdges = false;
	 /**
	  * Cleared at the start of each selection, undo, redo and restore; set only when a seed lands
	  * inside the bitmap or a color fill changes pixels.
	  */
	 boolean pixelSelected;
	 boolean pendingTouch;
	 
	//brush settings
	 float brushSize = 70.0F;
	 /**
	  * Maximum of the width seek bar, whose progress is brushSize minus brushScale (70 - 20 = 50
	  * at start).
	  */
	 final int maxBrushSize = 150;
	 final int sideLimit = 270;
	 
	 /**
	  * Maximum of the offset seek bar, which starts at defaultOffset.
	  */
	 final int maxBrushVertical = 350;
	 boolean moveEnabled = false;
	 public boolean panEnabled = false;
	 final float brushScale = 20.0F;
	 
	//touch positions
	 int startX;
	 int startY;

	 //path elements - user draw paths, points
	 Path currentPath;
	 
	//initial settings
	 int strokeWidth;
	 final int minBrushSize = 50;
	 /**
	  * Vertical screen distance subtracted from brush touches before mapping, so a stroke follows
	  * the brush point rather than the finger.
	  */
	 int defaultOffset = 250;
	 /**
	  * Counts moves in the current stroke, stopping at strokeLimit.
	  */
	 int touchCount = 0; //count up to stroke limit
	 int strokeLimit = 20;
	 /**
	  * Largest allowed difference per red, green and blue channel in colorsClose.
	  */
	 int tolerance = 50; //smart fill color tolerance
	 
	//canvas references
	 TouchImageView imageView;
	 ImageView zoomButton;
	 /**
	  * Wraps workBitmap; it is rebuilt in resetBitmaps whenever workBitmap is replaced.
	  */
	 Canvas drawCanvas;
	 /**
	  * Set true in onCreate, so a saved edit is loaded whenever the file exists.
	  */
	 boolean restoreEdited; //restore a previously saved edited bitmap
	 /**
	  * True only when fitPhotoToScreen drew a downscaled copy; buildEditedBitmap then maps the
	  * result back to the full photo size.
	  */
	 boolean scaledToFit;
	 
	//zoom variables
	 float zoomX = 0;
	 float zoomY = 0;
	 float panX = 0;
	 float panY = 0;

	 /**
	  * Overlay for the brush cursor; modes used here are 0 when panning, 1 for erase and pattern,
	  * and 2 for restore.
	  */
	 BrushView brushView;
	 FrameLayout editorLayout;
	 
	//screen dimensions
	 Point screenSize;
	 float density;
	 int screenWidth;
	 int screenHeight;
	 /**
	  * Screen height above the image, used to map fill taps; strokes use defaultOffset instead.
	  */
	 public float offsetY;
	 int displayWidth,displayHeight;
	 //ImageButtons
	 ImageView autoButton;
	 ImageView manualButton;
	 ImageView repairButton;
	 ImageView saveButton;
	 ImageView undoButton;
	 ImageView restoreButton;
	 ImageView backButton;
	 ImageView redoButton;
	 TextView eraseLabel;
	 TextView sizeLabel;
	 TextView cursorLabel;
	 View thirdLayout;
	 View fourthLayout;
	SeekBar offsetSeekBar = null;
	 SeekBar widthSeekBar = null;
	 SeekBar thresholdSeekBar = null;
	 
	 //history settings
	 int maxHistory = 10;
	 /**
	  * History type codes: 1 transparent stroke, 2 pattern stroke, 6 pixel list cleared by a fill,
	  * 7 keep only the inside of a path.
	  */
	 Vector<Integer> undoTypes;
	 Vector<Integer> undoWidths;
	 Vector<Integer> redoTypes;
	 Vector<Integer> redoWidths;
	 public int unusedIndex;
	 boolean unusedFlag = true;

	 public BGChgPhotoEditActivity() {
		 this.undoTypes = new Vector<Integer>();
		 this.undoWidths = new Vector<Integer>();
		 this.redoTypes = new Vector<Integer>();
		 this.redoWidths = new Vector<Integer>();
	 }

	/*-----------------------------------------*/
	//reset bitmaps
	public void resetBitmaps() {
		//reset attributes
		scaledToFit = false;
		
		//remove old bitmaps
		if(patternBitmap!=null)
		{
			// Drops the previous fitted bitmap before fitPhotoToScreen creates a fresh one.
			patternBitmap.recycle();
			patternBitmap = null;
		}
		if(workBitmap!=null)
		{
			workBitmap.recycle();
			workBitmap = null;
		}

		// Drops the canvas wrapping the recycled work bitmap; a new one is made once the new
		// bitmap exists.
		drawCanvas = null;
		
		//fit photo bitmap to screen
		patternBitmap = fitPhotoToScreen(true);
		
		// Falls back to a copy of the fitted photo when no saved edit exists or it cannot be
		// decoded.
		if(restoreEdited)
		{			//load in previously edited bitmap
			Bitmap photoBitWorking = loadEditedBitmap();
				if(photoBitWorking != null)
				{
					// A mutable ARGB_8888 copy is needed because baseBitmap is drawn into later;
					// the decoded original is recycled right after.
					baseBitmap = photoBitWorking.copy(Bitmap.Config.ARGB_8888, true);
					photoBitWorking.recycle();
				}
				else baseBitmap = patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		else baseBitmap = patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
		
		//initialize the work bitmap
		workBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		//drawing canvas
		drawCanvas = new Canvas(workBitmap);
		
		// The work bitmap starts as an exact copy of the base; the history is emptied next, so
		// nothing needs replaying.
		drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
		
		//initialize drawing bitmap
		imageView.setImageBitmap(workBitmap);
		
		//undo/redo containers
		clearHistory();
		
		//exit pattern and move modes
		exitPatternMode();
	}
	
	/*-----------------------------------------*/
	//exit confirmation
	public void showExitDialog() {
		 // A full-screen translucent dialog; both buttons get the activity and the dialog through
		 // their listeners.
		 final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 LayoutInflater li;
		 View view;

		 li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 view = li.inflate(R.layout.custom_dialogbox, null);
		 dialog.setContentView(view);
		 dialog.show();

		 view.findViewById(R.id.btn_no).setOnClickListener(
				 new DialogNoListener(this, dialog));

		 view.findViewById(R.id.btn_yes).setOnClickListener(
				 new DialogYesListener(this, dialog));
	}
	
	/*-----------------------------------------*/
	//load the edited bitmap from internal storage if available
	public Bitmap loadEditedBitmap() {
		Bitmap editedBit = null;
		try {
		    // Reads the file named BITMAP_EDITED from the app's internal storage.
		    FileInputStream in = openFileInput("BITMAP_EDITED");
		    // decodeStream returns null for data it cannot decode, so callers get null in that
		    // case as well as when the file is missing.
		    editedBit = BitmapFactory.decodeStream(in);
		    in.close();
		}
		catch (FileNotFoundException e) {
		    // Errors are only logged, and the method still returns null.
		    e.printStackTrace();
		} 
		catch (IOException e) {
		    e.printStackTrace();
		}
		return editedBit;
	}
	/*-----------------------------------------*/
	//measure the screen
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void measureScreen()
	{
		Display display = getWindowManager().getDefaultDisplay();
		
		screenSize = new Point();
		// Fills screenSize with the size reported by the display; fitPhotoToScreen and the initial
		// brush position depend on it.
		display.getSize(screenSize);
		
		Resources r = getResources();
		density = r.getDisplayMetrics().density;

		// Height of the area above the image in screen pixels, e.g. density 3 gives 198 and 1.5
		// gives 99. Touch y values are shifted by this before mapping into the bitmap.
		offsetY = (density * 66);
		
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

		screenWidth = screenSize.x;
		screenHeight = screenSize.y;
	}
	/*-----------------------------------------*/
	//enable panning
	public void enablePan() {
		// Hands touches to the view for panning; startPatternMode, exitPatternMode and
		// startRestoreMode switch this off again.
		imageView.setPan(true);
		panEnabled = true;
		brushView.setMode(0);
		brushView.invalidate();
	}
	/*-----------------------------------------*/
	//current zoom
	public float getZoom(){
		// Every touch mapping uses this as bitmapX = (touchX - translation.x) / zoom; a touch at
		// 500 with translation 100 and zoom 2 lands on column 200.
		return imageView.getCurrentZoom();
	}
	/*-----------------------------------------*/
	//current translation
	public PointF getTranslation(){
		return imageView.getTransForm();
	}
	
	/*-----------------------------------------*/
	//brush
		//update the brush
	public void updateBrushPosition(float posX, float posY) {
		// Records the offset used for this position so updateBrushOffset can later shift the
		// cursor by the change.
		brushView.offset = defaultOffset;
		brushView.fingerX = posX;
		brushView.fingerY = posY;
		brushView.radius = brushSize/2.0f;
		brushView.invalidate();
	}
	
	//update brush display size
	public void updateBrushScale() {
		// The view is given a radius, so the on-screen circle matches brushSize as a diameter.
		brushView.radius = brushSize/2.0f;
		brushView.invalidate();
	}
		
	//update brush display offset
	public void updateBrushOffset() {
		//need to reflect the offset amount
		final float brushDif = defaultOffset - brushView.offset;
		// Example: offset moves from 250 to 300, so brushDif is 50 and the cursor drops 50 pixels,
		// keeping the finger position it was drawn for.
		brushView.fingerY += brushDif;
		brushView.offset = defaultOffset;
		brushView.invalidate();
	}
	
	/*-----------------------------------------*/
	//move on to the background screen
	public void openBackground(Bitmap photoBit, int width) {
		// Neither argument is read and nothing is put in the intent; the result travels only
		// through the static editedBitmap.
		Intent intent = new Intent(this ,BGChgBackgroundActivity.class);
		startActivity(intent);
	}
	
	/*-----------------------------------------*/
	//flood fill application
	//scanline fill of neighboring pixels using a queue
	void floodFill(Bitmap canvasBitmap, Point point, int targetColor, int replacementColor)
	{
	    // A fully transparent target starts no fill, because colorsClose never matches
	    // transparent, and the selection is cancelled.
	    if(targetColor == Color.TRANSPARENT)
	        pixelSelected = false;
	    else
	    {
		    // The queue holds candidate seeds; a point may be queued more than once, and the check
		    // on the next line skips it once it has been filled.
		    Queue<Point> queue = new LinkedList<Point>();
		    queue.add(point);
		    while (queue.size() > 0)
		    {
		        Point thisPoint = queue.poll();
		        // The loop ends only because filled pixels stop matching; a transparent
		        // replacement guarantees that, since colorsClose rejects transparent pixels.
		        if(colorsClose(canvasBitmap.getPixel(thisPoint.x, thisPoint.y), targetColor))
		        {
		            // The rightward scan starts one column right of the seed, because the leftward
		            // scan already covers the seed's own column.
		            Point wPoint = new Point(thisPoint.x + 1, thisPoint.y);
		            Point ePoint = new Point(thisPoint.x, thisPoint.y);
		            
		            // The leftward scan runs down to column 0 and the rightward scan up to column
		            // width-1, so the edge columns are filled too.
		            while((ePoint.x >= 0) && colorsClose(canvasBitmap.getPixel(ePoint.x, ePoint.y), targetColor))
		            {
		            	canvasBitmap.setPixel(ePoint.x, ePoint.y, replacementColor);
		            	// Each changed pixel is recorded, so the fill can be stored as a type 6
		            	// history entry and replayed or reversed later.
		            	currentPoints.add(new Point(ePoint.x,ePoint.y));
		                // The pixels above and below each filled pixel are queued only if they
		                // still match, and rows outside the bitmap are never queued.
		                if((ePoint.y > 0) && colorsClose(canvasBitmap.getPixel(ePoint.x, ePoint.y - 1), targetColor))
		                	queue.add(new Point(ePoint.x, ePoint.y - 1));
		                if((ePoint.y < canvasBitmap.getHeight() - 1) && colorsClose(canvasBitmap.getPixel(ePoint.x, ePoint.y + 1), targetColor))
		                	queue.add(new Point(ePoint.x, ePoint.y + 1));    
		                ePoint.x--;
		            }
		            while((wPoint.x < canvasBitmap.getWidth()) && colorsClose(canvasBitmap.getPixel(wPoint.x, wPoint.y), targetColor))
		            {
		            	canvasBitmap.setPixel(wPoint.x, wPoint.y, replacementColor);
		            	currentPoints.add(new Point(wPoint.x, wPoint.y));
		                if((wPoint.y > 0) && colorsClose(canvasBitmap.getPixel(wPoint.x, wPoint.y - 1), targetColor))
		                	queue.add(new Point(wPoint.x, wPoint.y - 1));
		                if((wPoint.y < canvasBitmap.getHeight() - 1) && colorsClose(canvasBitmap.getPixel(wPoint.x, wPoint.y + 1), targetColor))
		                	queue.add(new Point(wPoint.x, wPoint.y + 1));    
		                wPoint.x++;
		            }           
		        }
		    }
	    }
	}
	
	/*-----------------------------------------*/
	//check for minor color differences
	public boolean colorsClose(int startValue, int fillValue)
	{
		// Only the exact value Color.TRANSPARENT counts as transparent here; alpha is otherwise
		// ignored in the comparison.
		if(startValue==Color.TRANSPARENT||fillValue==Color.TRANSPARENT) return false;
		else if(startValue==fillValue) return true;
		else {
			int rT = Math.abs(Color.red(startValue)-Color.red(fillValue));
			int gT = Math.abs(Color.green(startValue)-Color.green(fillValue));
			int bT = Math.abs(Color.blue(startValue)-Color.blue(fillValue));
			// Example with tolerance 50: (200,100,50) against (240,90,60) differs by 40,10,10 and
			// matches, while against (251,100,50) the red difference is 51 and fails.
			if(rT>tolerance||gT>tolerance||bT>tolerance)
			      return false;
		}  
	     
	    return true;
	}
	
	/*-----------------------------------------*/
	//run asynchronous task
	public void runBackgroundTask() {
		// Starts the asynchronous task with this activity as its context.
		BackgroundLoadTask backgroundLoadTask= new BackgroundLoadTask(this);
		backgroundLoadTask.execute();
		
	}
	 /*-----------------------------------------*/
	//initialize drawing objects
	private void initPaths() {
		//new path for drawing
		currentPath = new Path();
		// Must run before the first touch, as beginStroke and the fills write into these objects.
		currentPoints = new Vector<Point>();
	}
	/*-----------------------------------------*/
	//selecting area
	final void selectSeed(float touchX, float touchY) {
		pixelSelected = false;
		//get zoom
		float zscale = getZoom();
		
		// Fill taps use offsetY, the height above the image, not the brush offset, so the tapped
		// point itself is selected.
		float ycoord = touchY-offsetY;
		//get portion visible
		PointF transform = getTranslation();
		float paddingX = transform.x;
		float paddingY = transform.y;
		
		// Example: density 3 gives offsetY 198; a touch at (540, 898) with translation (0, 100)
		// and zoom 2 maps to (270, 300).
		int touchXConv = (int)((touchX-paddingX)/zscale);
		int touchYConv = (int)((ycoord-paddingY)/zscale);
		
		// The seed must lie inside the bitmap, as floodFill reads its pixel.
		if(touchXConv>=0&&touchXConv<workBitmap.getWidth()&&touchYConv>=0&&touchYConv<workBitmap.getHeight()) {
			
			// No pixel changes here; the fill is left to what showLoading schedules.
			pixelSelected = true;
			
			seedX = touchXConv;
			seedY = touchYConv;
			
			// Clears the pending touch once a seed has been accepted.
			pendingTouch = false;
			 //build dialog box
			 showLoading();
		}
	}
	 /*-----------------------------------------*/
	final void pickRegion(float touchX, float touchY) {
		pixelSelected = false;
		
		//get zoom
		float zscale = getZoom();
		
		float ycoord = touchY-offsetY;
		//get portion visible
		PointF transform = getTranslation();
		float paddingX = transform.x;
		float paddingY = transform.y;
		
		int touchXConv = (int)((touchX-paddingX)/zscale);
		int touchYConv = (int)((ycoord-paddingY)/zscale);
		
		//check color at seed point - not transparent
		if(!(touchXConv>=0&&touchXConv<workBitmap.getWidth()&&touchYConv>=0&&touchYConv<workBitmap.getHeight())) return;
		// Tapping an already transparent pixel does nothing.
		if(workBitmap.getPixel(touchXConv, touchYConv)!=Color.TRANSPARENT) {
			//update positions for set points
			seedX = touchXConv;
			seedY = touchYConv;
			
			//parameters - bitmap, old color, new color
			fillMatchingPixels(workBitmap, workBitmap.getPixel(touchXConv, touchYConv), Color.TRANSPARENT);
			
			// The tapped pixel always matches its own color, so the list holds at least that point
			// whenever this line is reached.
			if(currentPoints.size()!=0) {
				pixelSelected = true;
				//add to undo stack
				if(redoPaths.size()>0) clearRedoHistory();
				// The history type is chosen from drawMode in pushUndo, and only modes 3 and 4
				// store it as a type 6 pixel list.
				pushUndo();
				}
		}
	}

	
	/*-----------------------------------------*/
	//build the new bitmap for saving
	final void buildEditedBitmap() {
		// When the edit was made on a downscaled copy, the cut is rebuilt at the full photo size
		// so no resolution is lost.
		if(scaledToFit)
		{
			//create a bitmap
			Bitmap maskBit=Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(),photoBitmap.getConfig());
	        // maskBit starts fully opaque and ends opaque only where workBitmap is transparent,
	        // which marks the removed areas at photo size.
	        Canvas tempCanvas=new Canvas(maskBit);
	            
	        Paint p = new Paint();
	        // The blur feathers the mask edge, with radius 10 for soft edges and 1 otherwise.
	        if(softEdges) p.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
	        else p.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
	        p.setColor(Color.argb(255, 255, 255, 255));

	        Rect maskRect = new Rect(0, 0, workBitmap.getWidth(), workBitmap.getHeight());
	        Rect mainRect = new Rect(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
	        
	        	tempCanvas.drawRect(mainRect, p);
		            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		            // DST_OUT with workBitmap stretched from maskRect to mainRect removes the mask
		            // wherever the edited image still has pixels.
		            tempCanvas.drawBitmap(workBitmap, maskRect, mainRect,p);
		            
		            editedBitmap=null;
		            editedBitmap=Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), photoBitmap.getConfig());
		            Canvas editedCanvas=new Canvas(editedBitmap);
		            editedCanvas.drawBitmap(photoBitmap, 0f, 0f, null);

	            Paint erase = new Paint();
	            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	            // Erasing with the mask removes the photo exactly where the user cut, leaving the
	            // rest at full resolution.
	            editedCanvas.drawBitmap(maskBit, 0f, 0f, erase);
		}
		else {
			editedBitmap=null;
			// Without downscaling, the work bitmap is already the result and is copied as it is.
			editedBitmap=workBitmap.copy(workBitmap.getConfig(), true);
		}
	}
	
	 /*-----------------------------------------*/
	//start new stroke
	void beginStroke(TouchImageView v, Bitmap scaled, float touchX, float touchY) {
		//get zoom
		float zscale = getZoom();
		
		// Strokes subtract defaultOffset, because they follow the offset brush point rather than
		// the finger.
		float ycoord = touchY-defaultOffset;
		
		// Starting a stroke dismisses the redo history, since it no longer follows from the
		// current state.
		if(redoPaths.size()>0) clearRedoHistory();
		
		//get portion visible
		PointF transform = getTranslation();
		float paddingX = transform.x;
		float paddingY = transform.y;
		
		int currentX=(int)((touchX-paddingX)/zscale);
		int currentY=(int)((ycoord-paddingY)/zscale);
		
		// Paths are built in bitmap coordinates, so they replay correctly at any later zoom.
		currentPath.moveTo(currentX, currentY);
		
		if(drawMode==7)
		{
			startX = currentX;
			startY = currentY;
		}
		
		// Example: brushSize 70 at zoom 2 gives a 35-pixel stroke, so the mark matches the
		// on-screen brush.
		strokeWidth = (int)(brushSize/zscale);
	}
	 
	 /*-----------------------------------------*/
	final void extendStroke(TouchImageView v, Bitmap scaled, float touchX, float touchY) {
		// After strokeLimit moves, strokeReady is latched true and the counter stops rising.
		if(touchCount<strokeLimit) {
			touchCount++;
			if(touchCount==strokeLimit) strokeReady = true;
		}
		float zscale = getZoom();
		
		float ycoord = touchY-defaultOffset;
		//get portion visible
		PointF transform = getTranslation();
		float paddingX = transform.x;
		float paddingY = transform.y;
		
		int currentX=(int)((touchX-paddingX)/zscale);
		int currentY=(int)((ycoord-paddingY)/zscale);
		
		if(!strokeStarted)
		{
			// Only strictly interior points count as a start; points outside are still added to
			// the path below, and drawing clips them.
			if(currentX>0&&currentX<scaled.getWidth()&&currentY>0&&currentY<scaled.getHeight())
			{
				strokeStarted = true;
			}
		}
		//add to path
		currentPath.lineTo(currentX, currentY);
	}
	/*-----------------------------------------*/
	//fill all similarly colored pixels in bitmap
	public void fillMatchingPixels(Bitmap sourceBitmap, int oldColor, int newColor) {
		// Visits every pixel column by column with getPixel, so the cost grows with width times
		// height.
		for(int i=0; i<sourceBitmap.getWidth(); i++)
		{
			for(int j=0; j<sourceBitmap.getHeight(); j++)
			{
				if(colorsClose(sourceBitmap.getPixel(i, j), oldColor))
				{
					// Already transparent pixels never match in colorsClose, so repeat fills skip
					// them and each point is recorded at most once.
					sourceBitmap.setPixel(i, j,newColor);
					currentPoints.add(new Point(i,j));
				}
			}
		}
		// The view is redrawn once, after the whole bitmap has been scanned.
		imageView.invalidate();
	}

	/*-----------------------------------------*/
	//draw stroke mask to screen
	final void drawStrokePreview() {
		Paint preview = new Paint();
		
		// The whole accumulated path is drawn again on each call, with the same blur choice as the
		// final replay.
		if(softEdges) preview.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
		else preview.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
		if(drawMode==modeEraseValue)
		{
			preview.setStrokeWidth(strokeWidth);
			// A transparent color with SRC replaces pixels instead of blending over them, which
			// erases along the stroke.
			preview.setColor(Color.TRANSPARENT);
			preview.setStyle(Paint.Style.STROKE);
			preview.setAntiAlias(true);
			preview.setStrokeJoin(Paint.Join.ROUND);
			preview.setStrokeCap(Paint.Cap.ROUND);
			preview.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		}
		else if(drawMode==modePatternValue)
		{
			preview.setStrokeWidth(strokeWidth);
			preview.setStyle(Paint.Style.STROKE);
			preview.setAntiAlias(true);
			preview.setStrokeJoin(Paint.Join.ROUND);
			preview.setStrokeCap(Paint.Cap.ROUND);
			// patternBitmap has the work bitmap's size and the shader starts at the origin, so the
			// stroke paints each original pixel back in its own place.
			BitmapShader bmshader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			preview.setColor(Color.WHITE);
		      preview.setShader(bmshader);
		}
		//draw paint
		drawCanvas.drawPath(currentPath, preview);
		imageView.invalidate();
	}
	 
	/*-----------------------------------------*/
	//keep only what lies inside the current path
	final void drawEraseMask() {
		//retain a copy of the main bitmap
      	Bitmap drawCtrl = workBitmap.copy(workBitmap.getConfig(),  true);

     	Canvas can = new Canvas(drawCtrl);
     	can.drawBitmap(workBitmap, 0f, 0f, null);
		//clear canvas so no residual drawing
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		//apply mask

			Paint actPain = new Paint();
			
			if(softEdges) actPain.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
			else actPain.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
			actPain.setAntiAlias(true);
	        //draw on canvas - current stroke mask
			drawCanvas.drawPath(currentPath, actPain);
			
			//keep the copy only where the mask was drawn
			 actPain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			 
			//draw the bitmap copy to the canvas
			drawCanvas.drawBitmap(drawCtrl, 0, 0, actPain);

		imageView.invalidate();
	}

	
	 /*-----------------------------------------*/
 	//progress dialog while filling
 	final void showLoading() {
 			// Id 0 makes onCreateDialog build the non-cancelable spinner.
 			showDialog(0);
 			//disable seekbar while filling
 			thresholdSeekBar.setEnabled(false);
 			
 			Handler handler = new Handler();
 			// ProgressDelayTask runs at least 100 ms later, after the current touch event returns,
 			// so the dialog can be drawn first.
 			handler.postDelayed(new ProgressDelayTask(this), 100);
 		}
	
	final void pushUndo()
	{
		//history is full - bake the oldest entry into the base bitmap
		if(undoPaths.size()>=maxHistory) {
			// With the history full, the oldest entry is painted into baseBitmap and dropped,
			// keeping the size at maxHistory; an eleventh edit leaves ten entries.
			applyFirstStroke();
			undoPoints.remove(0);
			undoPaths.remove(0);
			undoTypes.remove(0);
			undoWidths.remove(0);
		}
		
		//assign integer types
		if(drawMode==modeEraseValue)
		{
			undoTypes.add(1);
		}
		else if(drawMode==modePatternValue)
		{
			undoTypes.add(2);
		}
		else if(drawMode==4||drawMode==3)
		{
			undoTypes.add(6);
		}
		else if(drawMode==7)
		{
			undoTypes.add(7);
		}
		
		
		// The width is stored per entry, because replays must use the width the stroke was made
		// with rather than the current brush size.
		undoWidths.add(strokeWidth);
		undoPaths.add(currentPath);
		
		// Ownership of the path and point list now rests with the history, so fresh objects are
		// made for the next edit.
		currentPath = new Path();
		undoPoints.add(currentPoints);
		currentPoints = new Vector<Point>();

	}
	
	/*-----------------------------------------*/
	//apply the first undo to the base bitmap
   public void applyFirstStroke()
	{
		// Draws straight into baseBitmap, so the result persists under every later redrawAll.
		Canvas recBitCanvas=new Canvas(baseBitmap);
		// Only index 0 is applied; the braces below form a plain block, not a loop.
		int i = 0;
		{
			int strokeSize = undoWidths.get(i);
			int strokeType = undoTypes.get(i);
			Paint currentDrawPaint = new Paint();
			
			// Unlike redrawAll, this replay applies the blur filter, matching the live preview.
			if(softEdges) currentDrawPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
			else currentDrawPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
			if(strokeType==1)
			{
				currentDrawPaint.setColor(Color.TRANSPARENT);
				currentDrawPaint.setStyle(Paint.Style.STROKE);
				currentDrawPaint.setAntiAlias(true);
				currentDrawPaint.setStrokeJoin(Paint.Join.ROUND);
				currentDrawPaint.setStrokeCap(Paint.Cap.ROUND);
				currentDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				currentDrawPaint.setStrokeWidth(strokeSize);
				recBitCanvas.drawPath(undoPaths.get(i), currentDrawPaint);
			}
			else if(strokeType==2)
			{
				currentDrawPaint.setStrokeWidth(strokeSize);
				currentDrawPaint.setStyle(Paint.Style.STROKE);
				currentDrawPaint.setAntiAlias(true);
				currentDrawPaint.setStrokeJoin(Paint.Join.ROUND);
				currentDrawPaint.setStrokeCap(Paint.Cap.ROUND);
				BitmapShader bmshader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				
				currentDrawPaint.setColor(Color.WHITE);
					
		        currentDrawPaint.setShader(bmshader);
			
				recBitCanvas.drawPath(undoPaths.get(i), currentDrawPaint);
			}
			else if(strokeType==7) //applies stroke to base
			{
				//capture the current base
				  Bitmap drawCtrl = baseBitmap.copy(baseBitmap.getConfig(),  true);

			     	Canvas can = new Canvas(drawCtrl);
			     	can.drawBitmap(baseBitmap, 0f, 0f, null);
			     	
					//clear canvas so no residual drawing
					Canvas editCanvas=new Canvas(baseBitmap);
					editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					
				
					Paint actPain = new Paint();
					actPain.setAntiAlias(true);
					
			        //draw on canvas - current stroke mask
					editCanvas.drawPath(undoPaths.get(i), actPain);
					
					//keep the copy only where the mask was drawn
					 actPain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					 
					//draw the bitmap copy to the canvas
					editCanvas.drawBitmap(drawCtrl, 0, 0, actPain);
			}
			else if(strokeType==6)
			{
				Vector<Point> currentStroke = undoPoints.get(i);
				for(int j=0; j<currentStroke.size(); j++)
				{
					Point rePoint = currentStroke.get(j);
					// Each recorded fill point is cleared again, reproducing the fill exactly
					// without re-running the color test.
					baseBitmap.setPixel(rePoint.x, rePoint.y, Color.TRANSPARENT);
				}
			}
		}
	}
	/*-----------------------------------------*/
	//remove latest fill
	public void undoLastFill()
	{
		//need to re-add pixels to workbit
		int i = undoPaths.size()-1;
		// Requires at least one entry; an empty history gives index -1, and get throws.
		int strokeType = undoTypes.get(i);
		if(strokeType==6) //check for fill type
		{
			Vector<Point> currentStroke = undoPoints.get(i);
			
			for(int j=0; j<currentStroke.size(); j++)
			{
				Point rePoint = currentStroke.get(j);
				// Cleared pixels are restored from patternBitmap, the screen-fitted photo, at the
				// same coordinates.
				workBitmap.setPixel(rePoint.x, rePoint.y, patternBitmap.getPixel(rePoint.x, rePoint.y));
			}
			//remove from current lists
			undoPoints.remove(i);
			// The entry is dropped without going to the redo lists, so this removal cannot be
			// redone.
			undoPaths.remove(i);
			undoTypes.remove(i);
			undoWidths.remove(i);
		}
	}
	/*---------------------------------------*/
	//re-draw the base and every stroke in the undo history
   public void redrawAll(boolean exiting) {
		//clear canvas
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Rebuilding starts from the committed base, so replaying the entries oldest first
		// reproduces the current image.
		drawCanvas.drawBitmap(baseBitmap, 0f, 0f, null);
		//draw each path
		for(int i=0; i<undoPaths.size(); i++)
		{
			int strokeSize = undoWidths.get(i);
			int strokeType = undoTypes.get(i);
			Paint currentDrawPaint = new Paint();
			if(strokeType==1)
			{
				currentDrawPaint.setColor(Color.TRANSPARENT);
				currentDrawPaint.setStyle(Paint.Style.STROKE);
				currentDrawPaint.setAntiAlias(true);
				currentDrawPaint.setStrokeJoin(Paint.Join.ROUND);
				currentDrawPaint.setStrokeCap(Paint.Cap.ROUND);
				currentDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				currentDrawPaint.setStrokeWidth(strokeSize);
				// Unlike applyFirstStroke, this replay sets no blur filter on the stroke paint.
				drawCanvas.drawPath(undoPaths.get(i), currentDrawPaint);
			}

			else if(strokeType==2)
			{
				currentDrawPaint.setStrokeWidth(strokeSize);
				currentDrawPaint.setStyle(Paint.Style.STROKE);
				currentDrawPaint.setAntiAlias(true);
				currentDrawPaint.setStrokeJoin(Paint.Join.ROUND);
				currentDrawPaint.setStrokeCap(Paint.Cap.ROUND);
				BitmapShader bmshader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				
				currentDrawPaint.setColor(Color.WHITE);
					
		        currentDrawPaint.setShader(bmshader);
			
				drawCanvas.drawPath(undoPaths.get(i), currentDrawPaint);
			}
			else if(strokeType==7)
			{
				//capture the current work bitmap
		      	  Bitmap drawCtrl = workBitmap.copy(workBitmap.getConfig(),  true);

		     	Canvas can = new Canvas(drawCtrl);
		     	can.drawBitmap(workBitmap, 0f, 0f, null);
		     	
				//clear canvas so no residual drawing
				Canvas editCanvas=new Canvas(workBitmap);
				editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				
			
				Paint actPain = new Paint();
				
				editCanvas.drawPath(undoPaths.get(i), actPain);
				
				//keep the copy only where the mask was drawn
				 actPain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				 
				//draw the bitmap copy to the canvas
				editCanvas.drawBitmap(drawCtrl, 0, 0, actPain);
			}
			else if(strokeType==6) //filled pixels
			{
				Vector<Point> currentStroke = undoPoints.get(i);
				for(int j=0; j<currentStroke.size(); j++)
				{
					Point rePoint = currentStroke.get(j);
					// Points are cleared directly instead of re-testing colors, so a replayed fill
					// matches the original even after other edits.
					workBitmap.setPixel(rePoint.x, rePoint.y, Color.TRANSPARENT);
				}
			}
		}
		if(!exiting) 
		{
			// In pattern mode, the tinted photo is placed underneath so erased areas show a guide;
			// the tint is 150/255 alpha green.
			if(drawMode==modePatternValue) {
				
		     	//create image view size bitmap 
		     	Bitmap currentLayer = workBitmap.copy(workBitmap.getConfig(), false);
				drawCanvas.drawBitmap(patternBitmap, 0, 0, null);
				drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
				drawCanvas.drawBitmap(currentLayer, 0, 0, null);
			}
			// Passing exiting as true skips both the overlay and the view refresh.
			imageView.invalidate();
		}
	}

	/*---------------------------------------*/
	//clear holders and history
	public void clearHistory() {
			// Empties all eight history lists together, which keeps the parallel indices aligned.
			undoPoints.clear();
			redoPoints.clear();
			undoPaths.clear();
			undoWidths.clear();
			undoTypes.clear();
			redoPaths.clear();
			redoWidths.clear();
			redoTypes.clear();
	}
	 /*---------------------------------------*/
	public void clearRedoHistory() {
		redoPoints.clear();
		redoPaths.clear();
		redoWidths.clear();
		redoTypes.clear();
	}
	 
	//scale photo to screen
	public Bitmap fitPhotoToScreen(boolean suppressScaling) {
		// suppressScaling is not read; the size depends only on the photo's shape and the screen
		// size.
		float resultWidth, resultHeight;
		
			//photo dimensions
			float photoWidth = photoBitmap.getWidth();
			float photoHeight = photoBitmap.getHeight();
			Bitmap scaledResult;
			
			//check aspects for scaling
			if(photoWidth>photoHeight)
			{
				//wider than tall
				resultWidth = screenWidth;
				// Example: a 4000x3000 photo on a 1080-wide screen gives 1080x810. Square photos
				// take the else branch and fit the height.
				resultHeight = (resultWidth*photoHeight)/photoWidth;
			}
			else
			{
				//taller than wide
				resultHeight = screenHeight;
				resultWidth = (resultHeight*photoWidth)/photoHeight;
			}
			
			// A result larger than the photo in either direction would upscale it, so the photo
			// itself is used and scaledToFit stays false.
			if((resultWidth>photoWidth)||(resultHeight>photoHeight)) 
			{
				scaledResult=photoBitmap;
			}
			else
			{
				//create a bitmap
		        scaledResult=Bitmap.createBitmap((int)resultWidth, (int)resultHeight, Bitmap.Config.ARGB_8888);
                
		        //create a canvas to draw on the bitmap                                 
		        Canvas resultCanvas=new Canvas(scaledResult);
		            
		        float scale = resultWidth/photoWidth;
				float xTranslation = 0.0f;
			    // Both sides use the same ratio, so this works out to about 0 apart from float
			    // rounding.
			    float yTranslation = (resultHeight - photoHeight * scale)/2.0f;
		        //create matrix
			    Matrix transformation = new Matrix();
			    // preScale after postTranslate means the photo is scaled first and translated
			    // second.
			    transformation.postTranslate(xTranslation, yTranslation);
			    transformation.preScale(scale, scale); 
			        
			    //paint for canvas
			    Paint paint = new Paint();
			    paint.setFilterBitmap(true);

			    //draw scaled photo to resultBit
			    resultCanvas.drawBitmap(photoBitmap,transformation, paint);
			    
			    // Tells buildEditedBitmap to map the result back to photoBitmap's full size.
			    scaledToFit=true;
			}
			
			return scaledResult;
		}
	
	/*-----------------------------------------*/
	//enter restore mode
 	public void startRestoreMode() {
 		// The selection is kept only when restore mode is already active.
 		if(drawMode!=4) pixelSelected = false;
 			if(drawMode==modePatternValue) 
 			{
 				//delete the pattern layer work bit
 				drawMode=4;
 				 				
 				// drawMode is switched first so redrawAll rebuilds the image without the pattern
 				// overlay.
 				redrawAll(false);
 			}
 		
 			brushView.setMode(2);
 			drawMode=4;
			imageView.setPan(false);
			panEnabled = false;
 			
 			//update view
 			brushView.invalidate();
 		}
 	
 	//enter pattern fill mode
	public void startPatternMode() {
		// The overlay is added only on entry, as repeating it would stack the green tint.
		if(drawMode!=modePatternValue) {
			//create image view size bitmap 
	     	Bitmap currentLayer = workBitmap.copy(workBitmap.getConfig(), false);
			drawCanvas.drawBitmap(patternBitmap, 0, 0, null);
			drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
			drawCanvas.drawBitmap(currentLayer, 0, 0, null);
		}
		
			imageView.setPan(false);
			panEnabled = false;
			drawMode=modePatternValue;
			//update view
			brushView.setMode(1);
			brushView.invalidate();
			
	}
	/*-----------------------------------------*/
	//exit pattern fill mode
	 public void exitPatternMode() {
		 	// Leaving pattern mode sets drawMode to erase before redrawAll, so the rebuild happens
		 	// without the overlay.
		 	if(drawMode==modePatternValue) {
		 		drawMode = modeEraseValue;
		 		// The rebuild runs only when there are history entries to replay.
		 		if(undoPaths.size()>0)
		 		{
		 			redrawAll(false);
		 		}
		 		
		 	}
		    // The brush mode and panning state are reset whether or not pattern mode was active.
		    imageView.setPan(false);
			panEnabled = false;
			drawMode=modeEraseValue;
			brushView.setMode(1);
			brushView.invalidate();
		}
    //undo
	public void undo() {
		// Undo and redo act only while actionMode is 0.
		if(actionMode==0)
		{
			pixelSelected = false;
			int currentUndo = undoPaths.size();
			if(currentUndo!=0)
			{
				currentUndo--;
				//move the latest entry to the redo history
				redoPoints.add(undoPoints.remove(currentUndo));
				redoPaths.add(undoPaths.remove(currentUndo));
				redoTypes.add(undoTypes.remove(currentUndo));
				redoWidths.add(undoWidths.remove(currentUndo));
				
				//restore base bitmap to working
				//draw the fills and redraw any edits
				redrawAll(false);
			}
			else
			{
				// Entries baked into baseBitmap by pushUndo no longer count, so only up to
				// maxHistory edits can be undone.
				Toast msg = Toast.makeText(getApplicationContext(),"Can't undo more",2000);
				msg.show();
			}
		}
	}   
		/*-----------------------------------------*/
		//redo
	public void redo() {
		if(actionMode==0)
		{
			pixelSelected = false;
			int currentRedo = redoPaths.size();
			if(currentRedo!=0)
			{
				currentRedo--;
				//move the latest entry back to the undo history
				undoPoints.add(redoPoints.remove(currentRedo));
				undoPaths.add(redoPaths.remove(currentRedo));
				undoTypes.add(redoTypes.remove(currentRedo));
				undoWidths.add(redoWidths.remove(currentRedo));
								
				redrawAll(false);
			}
			else
			{
				Toast msg = Toast.makeText(getApplicationContext(),"Can't redo more",2000);
				msg.show();
			}
			
		}
	}
	 
	 //------ Activity Lifecycle methods
		@Override
		public void onBackPressed() {
			// Resets the shared grid width, returns to the main screen and finishes this activity.
			SharedState.gridWidth=0;
			Intent intent = new Intent(
					BGChgPhotoEditActivity.this,
					BGChgMainActivity.class);
			startActivity(intent);
			finish();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps the screen on while editing and hides the status bar.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_photoedit);
			
			 DisplayMetrics dp = new DisplayMetrics();
		     getWindowManager().getDefaultDisplay().getMetrics(dp);
		     displayWidth = dp.widthPixels;
		     displayHeight= dp.heightPixels;
		     
			autoButton = (ImageView) findViewById(R.id.auto);
			manualButton = (ImageView)findViewById(R.id.manual);
			saveButton = (ImageView) findViewById(R.id.savebtn);
			undoButton = (ImageView)findViewById(R.id.btnundo);
			restoreButton = (ImageView) findViewById(R.id.restore);
			backButton = (ImageView)findViewById(R.id.backbtn);
			redoButton = (ImageView)findViewById(R.id.btnredo);
			
	   	      eraseLabel = (TextView) findViewById(R.id.txt_erase);
		      sizeLabel = (TextView)findViewById(R.id.txt_size);
		      cursorLabel = (TextView)findViewById(R.id.txt_cursor);
		      thirdLayout = findViewById(R.id.third_lay);
		      offsetSeekBar = (SeekBar) findViewById(R.id.offsetSeekBar);
		      widthSeekBar = (SeekBar) findViewById(R.id.widthSeekBar);
		      thresholdSeekBar = (SeekBar)findViewById(R.id.seekBar_threshold);
		  	
		      editorLayout = (FrameLayout) findViewById(R.id.fl_editor);
		      zoomButton = (ImageView)findViewById(R.id.zoom);
		      repairButton = (ImageView)findViewById(R.id.repair);
		      
   	      fourthLayout = findViewById(R.id.fourth_lay);
		      
		      brushView = (BrushView)findViewById(R.id.brushContainingView);
	   	   
		    //apply font
		      Typeface avenir = Typeface.createFromAsset(this.getAssets(), "AvenirLTStd-Medium.otf");
	   	      eraseLabel.setTypeface(avenir);
		      sizeLabel.setTypeface(avenir);
		      cursorLabel.setTypeface(avenir);
		      
				// Portrait is locked because the screen size measured below is used for scaling.
				this.setRequestedOrientation(
		  				   ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
			//draw paths initialize
				initPaths();
				//get the drawing views
				zoomButton = (ImageView)findViewById(R.id.zoom);
				
				autoButton = (ImageView)findViewById(R.id.auto);
				
			widthSeekBar.setMax(maxBrushSize);
			
			//set defaults on seek bars
			widthSeekBar.setProgress((int)(this.brushSize-brushScale));
			widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(this));
			offsetSeekBar.setMax(maxBrushVertical);
			offsetSeekBar.setProgress(defaultOffset);
			offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));

			// imageView must be set before resetBitmaps runs, since that method gives it the work
			// bitmap.
			imageView = (TouchImageView)findViewById(R.id.drawingImageView);

			
			imageView.setOnTouchListener(new DrawTouchListener(this));
			
			thresholdSeekBar.setMax(50);
			thresholdSeekBar.setProgress(25);
			thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
			
				restoreEdited = true;
				
				drawCanvas = null;
				// Must precede resetBitmaps, because fitPhotoToScreen reads screenWidth and
				// screenHeight.
				measureScreen();
				
				//open photo bitmap
				photoBitmap = SharedState.originalBitmap;
				//fit pattern to screen and load in edited photo if exists
				resetBitmaps();
			
			//set point to center of screen
			updateBrushPosition(screenSize.x/2, screenSize.y/2);
			
			//setup auto-select
			autoButton.setOnClickListener(new AutoClickListener(this));
			
			//setup restore
			restoreButton.setOnClickListener(new RestoreClickListener(this));
			
			//setup manual mode
			manualButton.setOnClickListener(new ManualClickListener(this));
			
			//setup save button
			saveButton.setOnClickListener(new SaveClickListener(this));
			
			//setup undo
			undoButton.setOnClickListener(new UndoClickListener(this));
			
			//setup redo 
			redoButton.setOnClickListener(new RedoClickListener(this));
			
			//setup repair button
			repairButton.setOnClickListener(new RepairClickListener(this));
			
			//set up zoom button
			zoomButton.setOnClickListener(new ZoomClickListener(this));
			
			backButton.setOnClickListener(new BackClickListener(this));
		}

		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog=null;
			switch (id) {
			case 0:
				// The dialog is created only on the first showDialog(0); later calls reuse it.
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage("Loading");
				loadingDialog.setProgress(2);
				loadingDialog.setMax(100);
				loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Cannot be dismissed by the user, so it stays up until code dismisses it.
				loadingDialog.setCancelable(false);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				dialog = loadingDialog;
				break;
			default:
				break;
			}
			// Any id other than 0 returns null.
			return dialog;
		}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		// The static editedBitmap is left untouched, so the result outlives this activity.
		if(baseBitmap!=null)
		{
			baseBitmap.recycle();
			baseBitmap = null;
		}
		if(photoBitmap!=null)
		{
			photoBitmap.recycle();
			photoBitmap = null;
		}
		if(patternBitmap!=null)
		{
			patternBitmap.recycle();
			patternBitmap = null;
		}
		if(workBitmap!=null)
		{
			workBitmap.recycle();
			workBitmap = null;
		}
	}
}
