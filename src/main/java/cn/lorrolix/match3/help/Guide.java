/*
 * Holds one guide entry's display settings: text key, padding, text offset, finger visibility and
 * offset, skip flag, delegate actor, event type and delay. Padding and finger offset arrive as
 * comma-separated strings, and initGuide must run before the numeric padding and offset getters
 * are used, since it splits those strings into the float fields.
 */
package cn.lorrolix.match3.help;

public class Guide {
	/**文本*/
	private String key;
	/**文本背景四边留白*/
	private String padding;
	/**文本背景上留白*/
	private float paddingTop;
	/**文本背景下留白*/
	private float paddingBottom;
	/**文本背景左留白*/
	private float paddingLeft;
	/**文本背景右留白*/
	private float paddingRight;
	/**文本偏移值*/
	private float textY;
	/**手指显示*/
	private boolean showFinger;
	/**手指偏移*/
	private String fingerOffset;
	/**手指偏移X*/
	private float fingerOffsetX;
	/**手指偏移Y*/
	private float fingerOffsetY;
	/**是否可跳过*/
	private boolean canSkip;
	/**代理的actor*/
	private String delegateActor;
	/**事件的类型*/
	private String eventType;
	/**显示延迟*/
	private float delay;
	
	public float getDelay() {
		return delay;
	}

	public String getDelegateActor() {
		return delegateActor;
	}

	public String getEventType() {
		return eventType;
	}

	public String getFingerOffset() {
		return fingerOffset;
	}

	public float getFingerOffsetX() {
		return fingerOffsetX;
	}

	public float getFingerOffsetY() {
		return fingerOffsetY;
	}

	public String getKey() {
		return key;
	}

	public String getPadding() {
		return padding;
	}

	public float getPaddingBottom() {
		return paddingBottom;
	}

	public float getPaddingLeft() {
		return paddingLeft;
	}

	public float getPaddingRight() {
		return paddingRight;
	}

	public float getPaddingTop() {
		return paddingTop;
	}

	public float getTextY() {
		return textY;
	}

	/**
	 * Overwrites the four padding floats from "top,bottom,left,right" and the finger offset from
	 * "x,y"; padding "10,20,5,5" gives top 10, bottom 20, left 5, right 5. A null string leaves
	 * the matching floats unchanged, too few parts throw ArrayIndexOutOfBoundsException, and a
	 * part that is not a number throws NumberFormatException.
	 */
	public void initGuide(){
		if(padding!=null){
			String[] tmp = padding.split(",");
			paddingTop = Float.parseFloat(tmp[0]);
			paddingBottom = Float.parseFloat(tmp[1]);
			paddingLeft = Float.parseFloat(tmp[2]);
			paddingRight = Float.parseFloat(tmp[3]);
		}
		if(fingerOffset!=null){
			String[] tmp = fingerOffset.split(",");
			fingerOffsetX = Float.parseFloat(tmp[0]);
			fingerOffsetY = Float.parseFloat(tmp[1]);
		}
	}
	
	public boolean isCanSkip() {
		return canSkip;
	}

	public boolean isShowFinger() {
		return showFinger;
	}

	public void setCanSkip(boolean canSkip) {
		this.canSkip = canSkip;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setDelegateActor(String delegateActor) {
		this.delegateActor = delegateActor;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setFingerOffset(String fingerOffset) {
		this.fingerOffset = fingerOffset;
	}

	/**
	 * Replaced by initGuide whenever fingerOffset is set.
	 */
	public void setFingerOffsetX(float fingerOffsetX) {
		this.fingerOffsetX = fingerOffsetX;
	}

	public void setFingerOffsetY(float fingerOffsetY) {
		this.fingerOffsetY = fingerOffsetY;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPadding(String padding) {
		this.padding = padding;
	}

	/**
	 * Values set here are replaced by initGuide whenever padding is non-null.
	 */
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}

	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}

	public void setShowFinger(boolean showFinger) {
		this.showFinger = showFinger;
	}

	public void setTextY(float textY) {
		this.textY = textY;
	}
}
