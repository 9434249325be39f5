/*
 * A ListView that adds pull-down refresh, load-more rows at the top and bottom, and an empty-state
 * header. onInterceptTouchEvent and onTouchEvent track the vertical drag and move a hidden header
 * through the pull states; releasing it past the threshold calls RefreshListener.onRefresh.
 * Scroll-state changes call ListStateListener.onLoadMore when the list nears an end in the last
 * drag direction. The bit set loadModeFlags, filled by the listener setters, decides which
 * features act. Callers end each load with finishLoad, updateEmptyView or refreshComplete, which
 * collapse the indicators and show or hide the empty view from the adapter's count.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GXListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Down point recorded in onInterceptTouchEvent, used to measure how far and in which direction
	 * a gesture has moved.
	 */
	private int touchDownX;
	private int touchDownY;
	
	/**
	 * External scroll listener; the list registers itself with the superclass and forwards events
	 * here.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private RefreshListener refreshListener;
    private ListStateListener loadMoreListener;
    private ScrollStateListener scrollStateListener;
    
    /**
     * Adapter whose count decides whether the empty view is shown; set by setAdapter or
     * setDataSource.
     */
    private BaseAdapter dataAdapter;
    private ArrayList<?> dataSource;
    ItemViewListener itemViewListener;
    
    private EmptyViewCallback emptyViewCallback;
    int emptyBackgroundColor;
    
    View emptyView;
    /**
     * 1 makes the empty container fill the list height; any other value wraps the content, and 0
     * also adds a 100 dp top margin to the empty view.
     */
    private int emptyGravity = 1;
    /**
     * Explicit empty-area height; 0 means use the list's measured height, and a negative value
     * gives WRAP_CONTENT.
     */
    private int emptyheightValue;
    private RelativeLayout emptyContainer;
    
    private LinearLayout headerLayout;
    private LinearLayout bottomFooterLayout;
    private LinearLayout topFooterLayout;
    
    private ImageView arrowImage;
    private ProgressBar headerProgressBar;
    private TextView tipsText;
    private TextView lastUpdatedText;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    
    private String refreshingText;
    
    /**
     * Y the current pull is measured from; reset on ACTION_DOWN and when onInterceptTouchEvent
     * takes over a vertical drag.
     */
    private int touchDownY2 = -1;
    /**
     * Natural header height from measureViewHeight; the header is hidden by a top padding of minus
     * this value.
     */
    private int headerHeight = 0;
    /**
     * 0 idle and collapsed, 1 pulling below the threshold, 2 past the threshold (release to
     * refresh), 3 refreshing; only setPullState changes it.
     */
    private int pullState = 0;
    /**
     * Footer states use 3 for a running load with its row expanded and 0 for collapsed; 1 and 2
     * are only recorded.
     */
    private int bottomFooterState = 0;
    private int topFooterState = 0;
    /**
     * Bit 0x01 means a refresh listener is set, 0x02 bottom load-more, 0x04 top load-more, 0x08 an
     * empty-view listener.
     */
    private int loadModeFlags = 0;
    /**
     * Direction of the last move: canLoadMore is true after an upward finger move and
     * canLoadMoreTop otherwise, so only one end can trigger a load per gesture.
     */
    private boolean canLoadMore = false;
    private boolean canLoadMoreTop = false;
    private boolean pullEnabled = true;
    
	public GXListView(Context context) {
		super(context);
		initView(context);
	}

	public GXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private boolean hasRefreshListener() {
		return (loadModeFlags & 0x01) > 0;
	}

	private boolean hasBottomLoadMore() {
		return (loadModeFlags & 0x02) > 0;
	}
	
	private boolean hasTopLoadMore() {
		return (loadModeFlags & 0x04) > 0;
	}
	
	private boolean hasEmptyListener() {
		return (loadModeFlags & 0x08) > 0;
	}
	
    /**
     * Any non-zero state counts as active, including a pull still below the threshold.
     */
    private boolean isPullStateActive() {
        return pullState != 0;
    }
    
	private boolean isRefreshing() {
	    return pullState == 3;
	}
	
    private boolean isBottomLoading() {
        return bottomFooterState == 3;
    }
    
    private boolean isTopLoading() {
        return topFooterState == 3;
    }
    
	private boolean isPullEnabled() {
	    return pullEnabled;
	}
	
	/**
	 * 设置刷新进度层显示的文字
	 */
	public void setRefreshingTextTip(String tip) {
	    // Also builds the header, so calling this alone adds the pull header row to the list.
	    refreshingText = tip;
	    ensureHeader();
	}
	
	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
		if(refreshListener != null) {
			// The header is built once; clearing the listener keeps it but stops touch events from
			// starting a pull.
			loadModeFlags |= 0x01;
			ensureHeader();
		} else {
			loadModeFlags &= ~0x01;
		}
	}
	
	/**
	 * Mode 0x01 selects the bottom end only.
	 */
	public void setOnLoadMoreListener(ListStateListener loadMoreListener) {
		setLoadMoreListener(loadMoreListener, 0x01);
	}
	
	/**
	 * Mode bit 0x02 enables the top row (flag 0x04) and bit 0x01 the bottom row (flag 0x02); mode
	 * 3 enables both. The first call for an end only adds its row collapsed, because
	 * showBottomLoading and showTopLoading expand a row only once it already exists.
	 */
	public void setLoadMoreListener(ListStateListener loadMoreListener, int mode) {
		if(loadMoreListener != null) {
			if((mode & 0x02 )> 0) {
				this.loadModeFlags |= 0x04;
				this.showTopLoading();
			}
			if((mode & 0x01) > 0) {
				this.loadModeFlags |= 0x02;
				this.showBottomLoading();
			}
			this.loadMoreListener = loadMoreListener;
		} else {
			if((mode & 0x02 )> 0) {
				this.loadModeFlags &= ~0x04;
				this.hideTopLoading();
			}
			if((mode & 0x01) > 0) {
				this.loadModeFlags &= ~0x02;
				this.hideBottomLoading();
			}
		}
	}
	
	public void setOnEmptyViewListener(EmptyViewCallback emptyViewListener) {
		// Passes 0 as the background color of the empty container.
		setEmptyViewListener(emptyViewListener, 0);
	}
	
	public void setEmptyBackgroundColor(int color) {
		emptyBackgroundColor = color;
	}
	
	/**
	 * The second argument becomes the empty container's background color, read only when
	 * setAdapter creates the container; call this before setAdapter, or no container exists and
	 * the empty view never shows.
	 */
	public void setEmptyViewListener(EmptyViewCallback emptyViewListener, int ems) {
		this.emptyViewCallback = emptyViewListener;
		this.emptyBackgroundColor = ems;
		if(emptyViewListener != null) {
			loadModeFlags |= 0x08;
		} else {
			loadModeFlags &= ~0x08;
		}
	}
	
	public void setEmptyViewGravity(int gravity) {
		emptyGravity = gravity;
	}
	
	/**
	 * Attaches the adapter built by setDataSource through the superclass, bypassing this class's
	 * setAdapter and so never adding the empty container; setDataSource must come first, or a null
	 * adapter is set.
	 */
	public void setOnGetItemViewListener(ItemViewListener itemViewListener) {
		this.itemViewListener = itemViewListener;
		super.setAdapter(dataAdapter);
	}
    
    public void setOnScrollStateChangedListener(ScrollStateListener ScrollStateListener) {
        this.scrollStateListener = ScrollStateListener;
    }
	
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
        
        if(this.scrollStateListener != null) {
        	this.scrollStateListener.onStatusChanged(state);
        }
        
        
        // A bottom load starts when the last drag went up, no bottom load runs, and the last
        // visible row reaches the second to last entry of getAdapter(), which includes header and
        // footer rows once any were added. Example: first visible 10 with 8 children and a count
        // of 19 gives 18 >= 18, so the footer expands and onLoadMore(this, true) runs.
        if (this.canLoadMore && this.loadMoreListener != null && this.hasBottomLoadMore() && !isBottomLoading() 
                && getFirstVisiblePosition() + getChildCount() >= getAdapter().getCount() - 1) {
            setBottomFooterState(3);
            loadMoreListener.onLoadMore(this, true);
        }
        
        // A top load starts when the last drag was not upward and the first visible position lies
        // within the header rows, which hold the top loading row and any pull or empty header.
        if(this.canLoadMoreTop && this.loadMoreListener != null && this.hasTopLoadMore() && !isTopLoading()
                && getFirstVisiblePosition() <= getHeaderViewsCount()) {
            // State 3 is set before the callback, so later scroll-state changes cannot start
            // another top load until finishLoad resets it.
            setTopFooterState(3);
            loadMoreListener.onLoadMore(this, false);
        }
    }
	
	private void addEmptyHeader(int bgColor) {
		// Built once; later calls keep the first container and its color.
		if(emptyContainer == null) {
			emptyContainer = new RelativeLayout(getContext());
			LayoutParams params = null;
			if(emptyGravity == 1) {
				params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else {
				params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			}
			
			emptyContainer.setLayoutParams(params);
			emptyContainer.setBackgroundColor(bgColor);
			// Added as a non-selectable header row and kept GONE until showEmptyView fills it.
			addHeaderView(emptyContainer, null, false);
			emptyContainer.setVisibility(View.GONE);
		}
	}
	
	private View createDefaultEmptyView() {
		ImageView imageView = new ImageView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    imageView.setLayoutParams(params);
	    imageView.setImageResource(R.drawable.icon_nodate);
	    return imageView;
	}
	
	void showEmptyView(View emptyView) {
	    if(emptyContainer != null) {
	        // Before the first layout the list has no height to size the container from, so the
	        // work is retried by posting RetryLayoutRunnable 30 ms later.
	        if(this.getMeasuredHeight() <= 0) {
	            postDelayed(new RetryLayoutRunnable(this), 30);
	        } else {
	            emptyContainer.removeAllViews();
	            if(emptyGravity == 1) {
	                // Example: with emptyheightValue 0 and a measured list height of 900 the
	                // container gets 900 px; with -1 it wraps its content.
	                emptyContainer.getLayoutParams().height = getEmptyheight() < 0 ? LayoutParams.WRAP_CONTENT : getEmptyheight();
	            } else {
	                emptyContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	            }
	            
	            emptyContainer.requestLayout();
	            emptyContainer.setVisibility(View.VISIBLE);
	            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
	                    RelativeLayout.LayoutParams.WRAP_CONTENT);
	            // Gravity 0 pushes the centered view 100 dp down; gravity 1 centers it in the
	            // full-height container.
	            if(emptyGravity == 0) {
	                params.topMargin = CommonUtils.dpToPx(100, this.getContext());
	            }
	            params.addRule(RelativeLayout.CENTER_IN_PARENT);
	            emptyView.setLayoutParams(params);
	            emptyContainer.addView(emptyView);
	        }
	    }
	}
	
	public int getEmptyheight() {
	    // Falls back to the measured list height when no explicit height was set, so it reads 0
	    // before the first measure.
	    return emptyheightValue == 0 ? this.getMeasuredHeight() : emptyheightValue;
	}
	
	/**
	 * @param emptyheightValue the emptyheightValue to set
	 */
	public void setEmptyheight(int emptyheightValue) {
	    this.emptyheightValue = emptyheightValue;
	}
	
	public void hideEmptyView() {
		if(emptyContainer != null) {
			emptyContainer.removeAllViews();
			// Height 0 and a null emptyView make the next updateEmptyView treat any new empty view
			// as changed and show it again.
			emptyContainer.getLayoutParams().height = 0;
			emptyContainer.setVisibility(View.GONE);
			emptyView = null;
		}
	}
	
    private void ensureHeader() {
    	if (headerLayout == null) {
    		// Inflated once without a parent, so it has no layout params and measureViewHeight
    		// uses its default ones.
    		headerLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, null, false);
    		headerHeight = measureViewHeight(headerLayout);
    		// A top padding of minus the full height keeps the header out of sight until a pull
    		// lowers it.
    		headerLayout.setPadding(0, -headerHeight, 0, 0);
    		this.addHeaderView(headerLayout, null, false);
    		
            arrowImage = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
            headerProgressBar = (ProgressBar) headerLayout.findViewById(R.id.head_progressBar);
            tipsText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
            
            // Keeps a text set earlier with setRefreshingTextTip.
            if (refreshingText == null) {
                refreshingText = getContext().getString(R.string.refreshing);
            }
            
            lastUpdatedText = (TextView) headerLayout.findViewById(R.id.head_lastUpdatedTextView);
        }
    	
        // The arrow flip animations are created once; fillAfter leaves the arrow at its end angle
        // until setPullState clears the animation.
        if (flipUpAnimation == null) {
            flipUpAnimation = new RotateAnimation(0f, -180f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUpAnimation.setInterpolator(new LinearInterpolator());
            flipUpAnimation.setDuration(250);
            flipUpAnimation.setFillAfter(true);
        }

        if (flipDownAnimation == null) {
            flipDownAnimation = new RotateAnimation(-180f, 0f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setInterpolator(new LinearInterpolator());
            flipDownAnimation.setDuration(200);
            flipDownAnimation.setFillAfter(true);
        }
    }
    
    private void showBottomLoading() {
        if(bottomFooterLayout == null) {
        	bottomFooterLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.listfooter, null, false);
        	// The first call only adds the row, collapsed by a 100 px negative top padding; later
        	// calls expand it with 15 dp above and below.
        	bottomFooterLayout.setPadding(0, -100, 0, 0);
        	this.addFooterView(bottomFooterLayout, null, false);
        } else {
        	bottomFooterLayout.setPadding(0, CommonUtils.dpToPx(15, this.getContext()), 0, CommonUtils.dpToPx(15, this.getContext()));
        }
    }
    
    private void hideBottomLoading() {
        if(bottomFooterLayout != null) {
        	bottomFooterLayout.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
        }
    }
    
    private void showTopLoading() {
        if(topFooterLayout == null) {
            topFooterLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.listfooter, null, false);
            // The top row is added as a header and collapsed on creation like the bottom one.
            topFooterLayout.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
            this.addHeaderView(topFooterLayout, null, false);
        } else {
            topFooterLayout.setPadding(0, CommonUtils.dpToPx(15, this.getContext()), 0, CommonUtils.dpToPx(15, this.getContext()));
        }
    }
    
    private void hideTopLoading() {
        if(topFooterLayout != null) {
            topFooterLayout.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
        }
    }
   
    /**
     * Measures a view not yet attached: width against an unspecified parent spec, height exactly
     * when a positive height is set and unspecified otherwise, so the natural height is returned.
     */
    private int measureViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int heightSpec;
        if (lpHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
    private void initView(Context context) {
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        // Calls the superclass directly, bypassing the override below, so the list receives its
        // own scroll events and can forward them.
        super.setOnScrollListener(this);
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list stays registered as its own scroll listener and forwards events to this one.
        this.scrollListener = l;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        
        // With no pull or load-more feature enabled, the default handling and its return value are
        // used.
        if(!hasRefreshListener() && !hasBottomLoadMore() && !hasTopLoadMore()) {
        	ret = super.onTouchEvent(ev);
        	return ret;
        }
        
        switch (ev.getActionMasked()){
        
            case MotionEvent.ACTION_DOWN:
            {
                this.touchDownY2 = (int)ev.getY();
                // A pull can start only while the first item is at the top.
                if ((!isPullStateActive()) && hasRefreshListener() && isPullEnabled() && getFirstVisiblePosition() == 0) {
                    setPullState(1);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                // A cancelled gesture collapses an unfinished pull; a running refresh stays shown.
                if (isRefreshing()) {
                    // While refreshing, the header returns to exactly its full height.
                    headerLayout.setPadding(0, 0, 0, 0);
                } else {
                    setPullState(0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // Release decides the outcome: below the threshold the header collapses, past it
                // the refresh starts, and during a refresh a stretched header snaps back to full
                // height.
                switch(this.pullState) {
                    case 1:
                        setPullState(0);
                        break;
                        
                    case 2:
                        setPullState(3);
                        break;
                        
                    case 3:
                        headerLayout.setPadding(0, 0, 0, 0);
                        break;
                        
                    default:
                        break;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int y = (int)ev.getY();
                // Only a downward drag lowers the header; an upward drag counts as 0.
                int paddingY = Math.max(0, y - touchDownY2);
                //上滑加载更多
                this.canLoadMore = y < touchDownY2;
                //下滑加载更多
                this.canLoadMoreTop = !this.canLoadMore;
                if (isPullStateActive() && isPullEnabled()) {                    
                    if(!isRefreshing()) { 
                    	// The header moves a third as far as the finger, so it is fully shown once
                    	// the drag reaches three header heights. Example: header 60 px and drag
                    	// 150 give padding -60 + 50 = -10 and state 1; drag 200 gives padding +6
                    	// and state 2.
                    	if(paddingY < headerHeight * 3) {
                        	 setPullState(1);
                        } else {
                       	     setPullState(2); 
                        }
                    } else{              
                        // While refreshing, three header heights are added, so the header starts
                        // fully shown and stretches further: drag 150 gives -60 + 330 / 3 = 50.
                        paddingY = paddingY + 3 * headerHeight;
                    }
                    headerLayout.setPadding(0, -headerHeight + paddingY/3, 0, 0);
                }
                break;
            default:
                break;
        }
        // The superclass still scrolls the list for every event.
        super.onTouchEvent(ev);
        // While pull-to-refresh or load-more is enabled the event is always consumed.
        return ret;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                // Records the start point; the down event still reaches the superclass below.
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int xdiff = (int) Math.abs(touchDownX - ev.getX());
                final int ydiff = (int) Math.abs(touchDownY - ev.getY());
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                if (xdiff > touchSlop || ydiff > touchSlop) {
                    // Mostly horizontal movement is left to the children.
                    if (xdiff > 0 && ydiff / xdiff < 0.3) {
                        ret = false;
                        return ret;
                    }
                    // Likewise this holds when xdiff < ydiff; equal distances fall through to the
                    // superclass.
                    if (ydiff > 0 && xdiff / ydiff < 0.3) {
                        // Intercepting sends later events to onTouchEvent, and the pull distance
                        // is measured from this point rather than from the original down.
                        this.touchDownY2 = (int)ev.getY();
                        if ((!isPullStateActive()) &&  hasRefreshListener() && this.getFirstVisiblePosition() == 0) {
                            setPullState(1);
                        }
                        ret = true;
                    } else {
                        ret = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    ret = super.onInterceptTouchEvent(ev);
                }
                return ret;
            }
        }
        ret = super.onInterceptTouchEvent(ev);
        return ret;
    }
    
    private void setPullState(int newState) {
    	// Repeated requests for the current state do nothing, so the arrow animation and onRefresh
    	// run once per change.
    	if(pullState != newState) {
    		int oldState = pullState;
    		pullState = newState;
            if(arrowImage != null) {
                arrowImage.clearAnimation();
            }
            
    		// States 0 and 3 use the header views directly, so ensureHeader must have run.
    		if(pullState == 0) {
    			headerLayout.setPadding(0, -headerHeight, 0, 0);
    			arrowImage.setImageResource(R.drawable.default_ptr_flip);
    			headerProgressBar.setVisibility(View.GONE);
    			tipsText.setText(this.getContext().getString(R.string.pull_down_to_refresh));
    		}else if(pullState == 1) {
    			arrowImage.setVisibility(View.VISIBLE);
    			// The arrow flips back only when the pull drops from past the threshold.
    			if(oldState == 2) {
    			    arrowImage.startAnimation(flipDownAnimation);
                }
    			headerProgressBar.setVisibility(View.GONE);
    			tipsText.setText(this.getContext().getString(R.string.pull_down_to_refresh));
    		}else if(pullState == 2) {
    			arrowImage.setVisibility(View.VISIBLE);
    			arrowImage.startAnimation(flipUpAnimation);
    			headerProgressBar.setVisibility(View.GONE);
    			tipsText.setText(this.getContext().getString(R.string.release_to_refresh));
    		}else if(pullState == 3) {
    			headerLayout.setPadding(0, 0, 0, 0);
    			arrowImage.setVisibility(View.GONE);
    			headerProgressBar.setVisibility(View.VISIBLE);
    			tipsText.setText(refreshingText);
    			// Entering state 3 is where onRefresh is called; finishLoad or refreshComplete
    			// later returns the header to state 0.
    			if(refreshListener != null) {
    			    refreshListener.onRefresh(this);
    			}
    		}
    	}
    }

    private void setBottomFooterState(int newState) {
        if(bottomFooterState != newState) {
            // States 1 and 2 are only recorded.
            if(newState == 0) {
                hideBottomLoading();
            } else if(newState == 1) {
            } else if(newState == 2) {
            } else if(newState == 3) {
                showBottomLoading();
            }
            bottomFooterState = newState;
        }
    }
    
    private void setTopFooterState(int newState) {
        if(topFooterState != newState) {
            if(newState == 0) {
                hideTopLoading();
            } else if(newState == 1) {
            } else if(newState == 2) {
            } else if(newState == 3) {
                showTopLoading();
            }
            topFooterState = newState;
        }
    }
    
    /**
     * updateFlags bit 0x01 ends the pull, 0x02 the bottom load and 0x04 the top load; each bit
     * acts only if that part is active.
     */
    public void finishLoad(int updateFlags) {
        // Any active pull, not only a running refresh, is collapsed, and the last-update line gets
        // the current time as yyyy/MM/dd HH:mm.
        if(isPullStateActive() && (updateFlags & 0x01) > 0) {
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        	Date date = new Date(System.currentTimeMillis());
        	String formatStrCli = sdf.format(date);
        	
        	lastUpdatedText.setText(this.getContext().getString(R.string.recently_update) + formatStrCli);
            setPullState(0);
        }
        
        if(isBottomLoading() && (updateFlags & 0x02) > 0) {
            setBottomFooterState(0);
        }
        
        if(isTopLoading() && (updateFlags & 0x04) > 0) {
            setTopFooterState(0);
        }
    }
    
    public void refreshComplete() {
        // 7 sets all three bits, ending the pull and both loads.
        updateEmptyView(7);
    }
    
    public void updateEmptyView(int updateFlags) {
        finishLoad(updateFlags);
        
        // The empty view shows only when the adapter is empty and an empty listener was set;
        // otherwise it is hidden.
        if(dataAdapter != null && dataAdapter.getCount() == 0 && hasEmptyListener()) {
            View oldEmptyView = this.emptyView;
            
            if(emptyViewCallback != null) {
                this.emptyView = emptyViewCallback.createEmptyView(this);
            } else {
                this.emptyView = createDefaultEmptyView();
            }
            
            // A callback that returns the same instance again is not re-added; the default view is
            // new on each call, so it is always re-shown.
            if(oldEmptyView != this.emptyView) {
                this.showEmptyView(emptyView);
            }
        } else {
            hideEmptyView();
        }
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Cast to BaseAdapter so updateEmptyView can read its count.
        dataAdapter = ((BaseAdapter)adapter);
        
        // The empty container is added as a header before the adapter is attached.
        if(hasEmptyListener()) {
            addEmptyHeader(emptyBackgroundColor);
        }
        
        super.setAdapter(adapter);
    }
    
	public <T> void setDataSource(ArrayList<T> entries) {
		dataSource = entries;
		// Builds the adapter but does not attach it; setOnGetItemViewListener does that.
		dataAdapter = new DataSourceAdapter(this, this.getContext(), 0, entries);
	}

	/**
	 * @return the dataSource
	 */
	public ArrayList<?> getEntries() {
		return dataSource;
	}
	
	public void setLastUpdatedVisibility(int visibility) {
	    // Has no effect before the header is built.
	    if(this.lastUpdatedText != null) {
	        this.lastUpdatedText.setVisibility(visibility);
	    }
	}
}
