/*
 * Shows a star rating with five ImageViews inflated from five_star. setScore hides every star,
 * then fillStars recursively shows one full star per whole point and a half star for any
 * fractional remainder. index is shared state that walks from the first star toward the fifth
 * during one fill.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bp.R;

public class FiveStartLayout extends FrameLayout {

	private ImageView iv1,iv2,iv3,iv4,iv5;

	private ImageView [] ivs = new ImageView[5];
	int index = 0;

	private Context mContext;


	public FiveStartLayout(Context context) {
		this(context, null);
	}

	public FiveStartLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLayout();
	}

	public FiveStartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initLayout();
	}

	private void fillStars(float score){
		// Recursion ends once the remaining score is zero or less, so a score of 0 or below leaves
		// every star hidden.
		if (score <= 0)
			return;
		if (score >= 1){
			ivs[index].setVisibility(VISIBLE);
			ivs[index].setBackgroundResource(R.drawable.star_full);
		}else if (score > 0){
			ivs[index].setVisibility(VISIBLE);
			ivs[index].setBackgroundResource(R.drawable.star_half);
		}
		// Each step moves to the next star, so setScore must receive at most 5; a sixth step would
		// index past the five-slot array.
		index++;
		fillStars(score-1);
	}

	private void initLayout(){
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final FrameLayout mLayout = (FrameLayout) mInflater.inflate(R.layout.five_star,this,true);
		iv1 = mLayout.findViewById(R.id.star_1);
		iv2 = mLayout.findViewById(R.id.star_2);
		iv3 = mLayout.findViewById(R.id.star_3);
		iv4 = mLayout.findViewById(R.id.star_4);
		iv5 = mLayout.findViewById(R.id.star_5);

		// The array order follows the star_1 to star_5 ids, which sets the order in which stars
		// fill.
		ivs[0] = iv1;
		ivs[1] = iv2;
		ivs[2] = iv3;
		ivs[3] = iv4;
		ivs[4] = iv5;
	}
	public void setScore(float score) {
		// index must be reset and every star hidden, so a new score starts from the first star.
		index = 0;
		for (ImageView iv : ivs) iv.setVisibility(GONE);
		fillStars(score);
	}

}
