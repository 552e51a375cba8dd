package com.peldeno.recyclerviewslideitem;

public final class R {
	public static final class attr {
		/**
		 * 控制 RecyclerView 的布局
		 */
		public static final int layoutManager = 0x7f0300c7;
		/**
		 * 当值为true时，无论RecyclerView如何布局，元素只会按照逆序布局
		 */
		public static final int reverseLayout = 0x7f03012d;
		/**
		 * 跨列数
		 */
		public static final int spanCount = 0x7f03013d;
		/**
		 * 与reverseLayout配合使用，如果为true，布局从已添加项的尾部开始
		 */
		public static final int stackFromEnd = 0x7f030143;
	}
	public static final class dimen {
		/**
		 * Defines the maximum distance a View can be scrolled in a single animation frame. This value is <b>not</b> a percentage of the container view's size, but will be interpreted relative to the display density. This value represents the maximum distance a View bound to a ViewHolder being swiped can travel in a single animation frame.  <p> For example, if a View scrolls in every frame, it will scroll this many pixels in a single animation frame.
		 */
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06009a;
	}
	public static final class id {
		public static final int imageViewLeft = 0x7f080058;
		public static final int imageViewRight = 0x7f080059;
		public static final int item_touch_helper_previous_elevation = 0x7f08005e;
		public static final int textViewDescription = 0x7f0800b1;
		public static final int undoButton = 0x7f0800c8;
		public static final int undoDescription = 0x7f0800c9;
	}
	public static final class layout {
		public static final int item_swipe = 0x7f0a002c;
		public static final int item_swipe_info = 0x7f0a002d;
		public static final int item_swipe_undo = 0x7f0a002e;
	}
	public static final class string {
		public static final int action_undo = 0x7f0c0021;
	}
	public static final class style {
		/**
		 * Defines the styles for RecyclerView based UndoButton
		 */
		public static final int UndoButtonStyle = 0x7f0d013c;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a RecyclerView.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td>&nbsp;</td></tr>
		 * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td>&nbsp;</td></tr>
		 * <tr><td><code>{@link #RecyclerView_fastScrollEnabled com.peldeno.recyclerviewslideitem:fastScrollEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable com.peldeno.recyclerviewslideitem:fastScrollHorizontalThumbDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable com.peldeno.recyclerviewslideitem:fastScrollHorizontalTrackDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable com.peldeno.recyclerviewslideitem:fastScrollVerticalThumbDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable com.peldeno.recyclerviewslideitem:fastScrollVerticalTrackDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RecyclerView_layoutManager com.peldeno.recyclerviewslideitem:layoutManager}</code></td><td>控制 RecyclerView 的布局</td></tr>
		 * <tr><td><code>{@link #RecyclerView_reverseLayout com.peldeno.recyclerviewslideitem:reverseLayout}</code></td><td>当值为true时，无论RecyclerView如何布局，元素只会按照逆序布局</td></tr>
		 * <tr><td><code>{@link #RecyclerView_spanCount com.peldeno.recyclerviewslideitem:spanCount}</code></td><td>跨列数</td></tr>
		 * <tr><td><code>{@link #RecyclerView_stackFromEnd com.peldeno.recyclerviewslideitem:stackFromEnd}</code></td><td>与reverseLayout配合使用，如果为true，布局从已添加项的尾部开始</td></tr>
		 * </table>
		 * @see #RecyclerView_android_descendantFocusability
		 * @see #RecyclerView_android_orientation
		 * @see #RecyclerView_fastScrollEnabled
		 * @see #RecyclerView_fastScrollHorizontalThumbDrawable
		 * @see #RecyclerView_fastScrollHorizontalTrackDrawable
		 * @see #RecyclerView_fastScrollVerticalThumbDrawable
		 * @see #RecyclerView_fastScrollVerticalTrackDrawable
		 * @see #RecyclerView_layoutManager
		 * @see #RecyclerView_reverseLayout
		 * @see #RecyclerView_spanCount
		 * @see #RecyclerView_stackFromEnd
		 */
		public static final int[] RecyclerView = {
			0x010100c4, 0x010100f1, 0x7f03009b, 0x7f03009c,
			0x7f03009d, 0x7f03009e, 0x7f03009f, 0x7f0300c7,
			0x7f03012d, 0x7f03013d, 0x7f030143
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name android:descendantFocusability
		 */
		public static final int RecyclerView_android_descendantFocusability = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name android:orientation
		 */
		public static final int RecyclerView_android_orientation = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#fastScrollEnabled}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:fastScrollEnabled
		 */
		public static final int RecyclerView_fastScrollEnabled = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#fastScrollHorizontalThumbDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:fastScrollHorizontalThumbDrawable
		 */
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#fastScrollHorizontalTrackDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:fastScrollHorizontalTrackDrawable
		 */
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#fastScrollVerticalThumbDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:fastScrollVerticalThumbDrawable
		 */
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#fastScrollVerticalTrackDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:fastScrollVerticalTrackDrawable
		 */
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#layoutManager}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:layoutManager
		 */
		public static final int RecyclerView_layoutManager = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#reverseLayout}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:reverseLayout
		 */
		public static final int RecyclerView_reverseLayout = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#spanCount}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:spanCount
		 */
		public static final int RecyclerView_spanCount = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.peldeno.recyclerviewslideitem.R.attr#stackFromEnd}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 * 
		 * @attr name com.peldeno.recyclerviewslideitem:stackFromEnd
		 */
		public static final int RecyclerView_stackFromEnd = 10;
	};
}
