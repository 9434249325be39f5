/*
 * Drives photo picking for an activity held through a weak reference. showPhotoDialog resets
 * per-session state and shows a camera/album chooser; capturePhoto and selectImages launch other
 * activities, whose results the host must forward to onPhotoResult. onPhotoResult routes by
 * request code: single images of photoType 2 go to PhotoInterceptActivity (request 17), and the
 * rest go to ImageLoadTask. makeThumbnails decodes through a native library that keeps the last
 * decoded bitmap as shared static state, read back row by row, and falls back to a sampled
 * BitmapFactory decode. saveState and restoreState carry photoType and the camera file path across
 * activity recreation.
 */
package com.zenvivel.strong.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.ui.photo.MultiImageSelectorActivity;
import com.evdaza.myosotis.ui.photo.PhotoInterceptActivity;
import com.evdaza.myosotis.util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class PhotoProxy implements View.OnClickListener {
	/**
	 * The weak reference keeps the proxy from holding a destroyed activity; getActivity returns
	 * null once it is collected, and most entry points check for that.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Type 1 loads images directly, while type 2 sends a single image through
	 * PhotoInterceptActivity before loading; this value is saved and restored with the instance
	 * state.
	 */
	private int photoType = 1;
	private Dialog dialog;
	private int defaultType = 1;
	/**
	 * Absolute path of the file the camera writes to, set by capturePhoto and read when request 6
	 * returns.
	 */
	private String photoPath;
	private PhotoParams photoParams;
	/**
	 * Preset paths, filled only when showPhotoDialog gets an ArrayList with photoMode 9.
	 */
	private ArrayList<String> selectedPhotos = new ArrayList<String>();
	/**
	 * 0 for a single pick and 1 for several, set by selectImages and reported back with an empty
	 * multi-selection.
	 */
	int selectMode;
	int photoMode;

	PhotoSelectListener selectListener;

	static {
		// Loads the native "photo" library when the class is first used; the native methods below
		// cannot be called without it.
		System.loadLibrary("photo");
	}

	/**
	 * Together with the width and height getters, this reads the bitmap decoded by the last
	 * successful nativeLoadResizedBitmap call; copyBitmapNative reads the size first and then
	 * every row.
	 */
	public static native void nativeGetBitmapRow(int row, int[] pixels);

	public static native int nativeGetBitmapWidth();

	public static native int nativeGetBitmapHeight();

	/**
	 * Returns 0 on success. The second argument is a total pixel count (width × height), as
	 * loadResizedBitmap passes it.
	 */
	private static native int nativeLoadResizedBitmap(String imagePath, int w);

	public PhotoProxy(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * obj may be an Integer (the new photoType), a PhotoParams, or an ArrayList of preset paths
	 * that counts only with photoMode 9. Any other value, or null, builds default params with the
	 * current photoType. realHead 1 gives a 320×320 target, and any other value gives 320×220.
	 */
	public void showPhotoDialog(int photoMode, Object obj, int realHead){
        final Activity activity = getActivity();
        if (activity == null){
        	return;
        }
        photoPath = null;
        selectedPhotos.clear();
        this.photoMode = photoMode;
        int photoView = 320;
        int photoHeight = realHead == 1 ? 320 : 220;
        if (obj != null) {
            if (obj instanceof Integer) {
                photoType = (Integer) obj;
                photoParams = new PhotoParams(photoView, photoHeight, photoType);
            }else if (obj instanceof PhotoParams) {
                photoParams = (PhotoParams) obj;
                photoType = photoParams.photoType;
            } else{
            	photoParams = new PhotoParams(photoView, photoHeight, photoType);
            }
            // An ArrayList also falls into the else branch above, so it gets default params sized
            // by realHead.
            if(obj instanceof ArrayList && photoMode == 9){
            	selectedPhotos.clear();
            	selectedPhotos.addAll((Collection<? extends String>) obj);
            }
        } else {
            photoParams = new PhotoParams(photoView, photoHeight, photoType);
        }
        // The dialog is built once and reused; later calls only show it again if it is hidden.
        if(dialog == null){
        	CharSequence[] items = new CharSequence[]{"", "\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9"};
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(items, new DialogClickListener(this));
        	dialog = builder.create();
        	dialog.setCanceledOnTouchOutside(true);
        }
        if(!dialog.isShowing()){
        	dialog.show();
        }
    }
    
    /**
     * Acts only on RESULT_OK. Request codes: 6 is the camera, 7 a picked or cropped image, 15 a
     * photo_lists result, 17 the PhotoInterceptActivity result, and 38 MultiImageSelectorActivity.
     */
    public void onPhotoResult(int requestCode, int resultCode, Intent data) {
    	Activity activity = getActivity();
    	if (activity == null) {
			return;
		}
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                case 7:{
            		if (requestCode == 6) {
            			// For photoType 1 the captured file is loaded as is; other types go
            			// through PhotoInterceptActivity first. A null photoPath, left when
            			// createImageFile failed or state was not restored, shows a toast instead.
            			if(photoType == 1){
            				ArrayList<String> photoPaths = new ArrayList<String>();
            				photoPaths.add(photoPath);
            				new ImageLoadTask(this, photoPaths, requestCode).execute();
            			}else{
            				if (TextUtils.isEmpty(photoPath)) {
            					CommonUtils.showToast(getActivity(), "");
            					return;
            				}
            				ArrayList<String> photoPaths = new ArrayList<String>();
            				photoPaths.add(photoPath);
            				Intent intent = new Intent(getActivity(), PhotoInterceptActivity.class);
            				intent.putExtra("name", photoPath);
            				getActivity().startActivityForResult(intent, 17);
            			}
            			
                    }else if(requestCode == 7){
                    	if(data != null){
                    		if(photoType == 2){
                    			Uri imageUri = data.getData();
								if (imageUri != null) {
									// Resolves the returned content Uri to a file path through the
									// media DATA column; an empty cursor does nothing.
									String[] proj = { MediaStore.Images.Media.DATA };
									Cursor cursor = activity.getContentResolver().query(imageUri, proj, null, null,
											null);
									if (cursor != null) {
										if(cursor.moveToNext()){
											int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
											String imagePath = cursor.getString(columnIndex);
											cursor.close();
											ArrayList<String> photoPaths = new ArrayList<String>();
											photoPaths.add(imagePath);
											
											if(photoType == 2){
												Intent intent = new Intent(getActivity(), PhotoInterceptActivity.class);
												intent.putExtra("name", imagePath);
												getActivity().startActivityForResult(intent, 17);
			                				}
										}
									}
                    			}
							} else {
								Uri imageUri = data.getData();
								if (imageUri != null) {
									String[] proj = { MediaStore.Images.Media.DATA };
									Cursor cursor = activity.getContentResolver().query(imageUri, proj, null, null,
											null);
									if (cursor != null) {
										if (cursor.moveToNext()) {
											int columnIndex = cursor
													.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
											String imagePath = cursor.getString(columnIndex);
											cursor.close();
											ArrayList<String> photoPaths = new ArrayList<String>();
											photoPaths.add(imagePath);
											new ImageLoadTask(this, photoPaths, requestCode).execute();
										}
									}
								}
							}
                    	}
                	}
                    break;
                }
                case 15:{
                    // For photoType 2 only the first listed path is sent on to
                    // PhotoInterceptActivity.
                    ArrayList<String> photoLists = data.getStringArrayListExtra("photo_lists");
                    if(photoType == 2){
                        Intent intent = new Intent(getActivity(), PhotoInterceptActivity.class);
                        intent.putExtra("name", photoLists.get(0));
                        getActivity().startActivityForResult(intent, 17);
                        break;
                    }
                    new ImageLoadTask(this, photoLists, requestCode).execute();
                    break;
                }
                case 17:
                	// PhotoInterceptActivity returns the processed file path under "photo", which
                	// is loaded as a one-item list.
                	String name = data.getStringExtra("photo");
            		ArrayList<String> photoPaths = new ArrayList<String>();
            		photoPaths.add(name);
            		new ImageLoadTask(this, photoPaths, requestCode).execute();
            		break;
                case 38:
                	// Mode 0 sends the first selection to PhotoInterceptActivity. Otherwise every
                	// selection is loaded, and an empty selection notifies the host and the
                	// listener with an empty list. The host activity must be a BaseActivity here,
                	// or the cast throws.
                	int which = data.getIntExtra("select_count_mode", 1);
                	if(which == 0){
                		ArrayList<String> nameOne = data.getStringArrayListExtra("select_result");
                		if(nameOne.size() > 0){
                			Intent intent = new Intent(getActivity(), PhotoInterceptActivity.class);
                			intent.putExtra("name", nameOne.get(0));
                			getActivity().startActivityForResult(intent, 17);
                		}else{
                			CommonUtils.showToast(getActivity(), "");
                		}
                	}else{
                		if(data.getStringArrayListExtra("select_result").size() > 0){
                			ArrayList<String> name2 = data.getStringArrayListExtra("select_result");
                			new ImageLoadTask(this, name2, requestCode).execute();
                		}else{
                			((BaseActivity)getActivity()).onListResult(selectMode, new ArrayList<String>());
                			if(selectListener != null){
                				selectListener.onSelected(selectMode, new ArrayList<String>());
                			}
                		}
                		
                	}
                	break;
            }
        }
    	
    }

	@Override
	public void onClick(View v) {
		if(getActivity() == null){
			return;
		}
	}

    /**
     * Results return as request 6. If createImageFile throws, photoPath keeps its earlier value
     * and the camera gets no output Uri.
     */
    public void capturePhoto(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = CommonUtils.createImageFile(getActivity());
            photoPath = file.getAbsolutePath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        getActivity().startActivityForResult(cameraIntent, 6);
    }
    
	/**
	 * Each image is resized natively to MEDIUM and saved as a JPEG under the "thumb" folder, named
	 * by the current time in milliseconds. An image whose processing throws is logged and skipped,
	 * so the returned list can be shorter than the input.
	 */
	ArrayList<String> makeThumbnails(ArrayList<String> imagePaths, int requestCode){
        ArrayList<String> thumbnailPath = new ArrayList<String>();
        for (String imagePath : imagePaths) {
            try {
                String thumbnailImagePath = makeImagePath("thumb", String.valueOf(System.currentTimeMillis()));
                ThumbnailSize size = ThumbnailSize.MEDIUM;
				Bitmap bitmap = loadResizedBitmap(size, imagePath);
                // saveBitmap ignores a null bitmap and recycles any other after writing, so the
                // bitmap must not be drawn after this line; only its null check below is safe.
                saveBitmap(bitmap, size, thumbnailImagePath);
                if(bitmap != null){
                	thumbnailPath.add(thumbnailImagePath);
                }else{
                	// native decoding failed, fall back to a sampled decode
                	thumbnailPath.add(CommonUtils.saveBitmap(getActivity(), thumbnailImagePath, decodeSampled(imagePath)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thumbnailPath;
    }
	
	/**
	 * The first pass reads only the bounds. The sample size then divides the longer side by 480
	 * for landscape or 800 for portrait and truncates. For example, 3264×2448 gives 3264/480 =
	 * 6.8, so 6, and 1080×1920 gives 1920/800 = 2.4, so 2. Square images and images under the
	 * limit keep 1.
	 */
	private Bitmap decodeSampled(String imagePath){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, newOpts);
		newOpts.inJustDecodeBounds = false;
		
		int w = newOpts.outWidth;  
		int h = newOpts.outHeight;

		float hh = 800f;
		float ww = 480f;
		
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);  
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);  
		}  
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		
		return BitmapFactory.decodeFile(imagePath, newOpts);
	}
	
	/**
	 * Creates the subfolder on first use. If mkdirs fails it throws IllegalStateException, which
	 * makeThumbnails catches, skipping that image.
	 */
	private String makeImagePath(String folder, String fetchingCode){
        String imagePath = AppPaths.getSubDir(getActivity(), folder);
        File saveDir = new File(imagePath);
        if(!saveDir.exists()){
            boolean result = saveDir.mkdirs();
            if(!result) {
                throw new IllegalStateException("");
            }
        }
        return imagePath + "/" + fetchingCode + ".jpg";
    }

	private Bitmap loadResizedBitmap(ThumbnailSize size, String imagePath) {
		Bitmap dst = null;
		try {
			ImageSize imageSize = ImageDecoder.readSize(imagePath);
			// r scales the longer side down to size.getMaxSide(). For example, if that returned
			// 1000, a 4000×3000 image gives r = 4, a 1000×750 target, and 750000 pixels for the
			// native call.
			float r = (float) Math.max(imageSize.width, imageSize.height) / size.getMaxSide();
			ImageSize maxImageSize = new ImageSize(Math.round(imageSize.width / r), Math.round(imageSize.height / r));
			int result = nativeLoadResizedBitmap(imagePath, maxImageSize.width * maxImageSize.height);
			boolean success = result == 0;
			// Only a zero result copies the native bitmap; any other result or exception returns
			// null so the caller can fall back.
			if (success) {
				dst = copyBitmapNative(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dst;
	}
	
	/**
	 * src is reused only when it matches the native size and is mutable. Otherwise it is recycled
	 * and replaced by a new bitmap in its config, or ARGB_8888 when src is null. Pixels are then
	 * copied one row at a time through a width-sized buffer.
	 */
	private Bitmap copyBitmapNative(Bitmap src){
        int width = PhotoProxy.nativeGetBitmapWidth();
        int height = PhotoProxy.nativeGetBitmapHeight();
        if(src != null && width == src.getWidth() && height == src.getHeight() && src.isMutable()) {
            // src already fits and can be reused
        }else {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (src != null) {
                config = src.getConfig();
                src.recycle();
            }

            src = Bitmap.createBitmap(width, height, config);
        }
        int[] pixels = new int[width];
        for (int row = 0; row < height; row++) {
        	PhotoProxy.nativeGetBitmapRow(row, pixels);
        	src.setPixels(pixels, 0, width, 0, row, width, 1);
        }
        return src;
    }
	
	 /**
	  * An existing file at the path is deleted first. The bitmap is compressed as JPEG at the
	  * size's quality. The stream is closed and the bitmap recycled in finally, even when writing
	  * fails. A null bitmap returns false without touching the file.
	  */
	 private boolean saveBitmap(Bitmap bitmap, ThumbnailSize size, String path) {
	        boolean saved = false;
	        if (bitmap != null) {
	            File file = new File(path);
	            if(file.exists()){
	            	file.delete();
	            }
	            OutputStream output = null;
	            try {
	                file.createNewFile();
	                output = new BufferedOutputStream(new FileOutputStream(file));

	                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, size.getQuality(), output);
	            } catch (IOException ex) {
	                ex.printStackTrace();
	            } finally {
	                try {
	                    if (output != null) {
	                        output.close();
	                    }
	                } catch (IOException e) {
						e.printStackTrace();
					}
	                bitmap.recycle();
	            }
	        }
	        return saved;
	    }

	/**
	 * A null Uri builds a gallery pick intent, and a non-null Uri builds a crop intent on that
	 * image. The result returns as request 7, and a missing handler activity shows a toast.
	 */
	public void cropPhoto(Uri data) {
		Intent intent = null;
		if(photoType == 1){
			intent = buildPhotoIntent(data, false);
		}else{
			intent = buildPhotoIntent(data, true);
		}
        try {
            getActivity().startActivityForResult(intent, 7);
        } catch (ActivityNotFoundException anf) {
        	anf.printStackTrace();
            Toast.makeText(getActivity(), "\u672A\u80FD\u627E\u5230\u5E94\u7528", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * photoMode 3 opens the selector in count mode 0, which onPhotoResult treats as a single image
	 * to process. selectMode records isSingle for the empty-result callback.
	 */
	public void selectImages(int maxSize, boolean isSingle){
		Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", maxSize);
		intent.putExtra("select_count_mode",photoMode == 3 ? 0 : 1);
		selectMode =  isSingle ? 0 : 1;
		getActivity().startActivityForResult(intent, 38);
	}

    private Intent buildPhotoIntent(Uri output, boolean isCrop) {
        Intent intent = new Intent();
        if (output == null) {
        	intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
		} else {
			intent.setAction("com.android.camera.action.CROP");
	        intent.setDataAndType(output, "image/*");
		}
        return intent;
    }

    /**
     * A null bundle keeps the current values; otherwise missing keys read as 0 and null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            photoType = savedInstanceState.getInt("photo_type");
            photoPath = savedInstanceState.getString("photo_file");
        }
    }

    public void saveState(Bundle outState) {
        outState.putString("photo_file", photoPath);
        outState.putInt("photo_type", photoType);
    }

    final Activity getActivity(){
        return activityRef.get();
    }
    
    /**
     * onPhotoResult calls the listener only for an empty multi-selection; the field is
     * package-visible.
     */
    public void setSelectListener(PhotoSelectListener listener){
    	selectListener = listener;
    }
}
