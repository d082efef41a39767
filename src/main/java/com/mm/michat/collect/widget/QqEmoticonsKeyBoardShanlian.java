/*
 * Builds the chat input bar: a text/voice switch, an edit box, and buttons that open panels inside
 * a FuncLayout (emoticons, gifts, images, more) or place audio and video calls. Panels are
 * registered in lyKvml under integer keys; each panel button toggles its key, sets the panel
 * height and switches to text mode. Keyboard events from AutoHeightLayout and panel changes from
 * FuncLayout both end in onFuncChange, which keeps the plus icon in step. A back press closes an
 * open panel first, and a one-shot flag keeps one press from being handled twice.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.db.DbFlowApi;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.util.ArrayList;

public class QqEmoticonsKeyBoardShanlian extends AutoHeightLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener,
		EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {
	/**
	 * Emoticon panel height in dp, turned into pixels by dip2px in btn_emoticon.
	 */
	public final int APPS_HEIGHT = 256;
	/**
	 * Plus panel height in dp, used by btn_plug.
	 */
	public final int APPS_MORE_HEIGHT = 240;
	/**
	 * Keys under which panels are registered in lyKvml; toggleFuncView and onFuncChange compare
	 * against them.
	 */
	public static final int FUNC_TYPE_EMOTICON = 6;
	public static final int FUNC_TYPE_PTT = 1;
	public static final int FUNC_TYPE_IMAGE = 3;
	public static final int FUNC_TYPE_SENDGIFTS = 2;
	public static final int FUNC_TYPE_PLUS = 7;
	@BindView(R.id.ly_kvml)
	FuncLayout lyKvml;
	@BindView(R.id.et_chat)
	EmoticonsEditText etChat;
	@BindView(R.id.btn_talk)
	TextView btnTalk;
	@BindView(R.id.btn_voice)
	Button btnVoice;
	@BindView(R.id.btn_image)
	public ImageView btnImage;
	@BindView(R.id.btn_sendgifts)
	public ImageView btn_sendgifts;
	@BindView(R.id.btn_emoticon)
	ImageView btnEmoticon;
	@BindView(R.id.btn_quickreply)
	public ImageView btnQuickreply;
	@BindView(R.id.btn_call_video)
	public ImageView btnCallVideo;
	@BindView(R.id.btn_plus)
	ImageView btnPlus;
	@BindView(R.id.ll_allbottom)
	public LinearLayout llAllbottom;
	@BindView(R.id.btn_call_audio)
	ImageView btn_call_audio;

	@BindView(R.id.btn_send)
	public Button btnSend;

	@BindView(R.id.iv_voice_lock)
	public ImageView iv_voice_lock;
	@BindView(R.id.iv_video_lock)
	public ImageView iv_video_lock;
	@BindView(R.id.iv_call_lock)
	public ImageView iv_call_lock;

	protected EmoticonsFuncView mEmoticonsFuncView;
	protected EmoticonsIndicatorView mEmoticonsIndicatorView;
	protected QqEmoticonsToolBarView mEmoticonsToolBarView;

	protected LayoutInflater mInflater;
	/**
	 * Set when the edit text reports a back press that closed the panel, so dispatchKeyEvent
	 * swallows the next back event once instead of acting on it again.
	 */
	protected boolean mDispatchKeyEventPreImeLock = false;
	/**
	 * Value 1 means text mode, as read in initInputState.
	 */
	private int inputState;//用户输入状态
	private String userid;

	public QqEmoticonsKeyBoardShanlian(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to this view, and binding must come
		// before initView and initFuncView because both use the bound fields.
		ButterKnife.bind(this, mInflater.inflate(R.layout.view_keyboard_shanlian, this));
		initView();
		initFuncView();
	}


	protected void initView() {
		etChat.setOnBackKeyClickListener(this);
	}

	public void initInputState(String userId){
		// An empty id leaves both the mode and the stored id unchanged.
		if (!TextUtils.isEmpty(userId)){
			userid=userId;
			inputState=DbFlowApi.getInputStateByUserid(userId);
			// 1 表示文字输入状态
			if (inputState== 1){
				etChat.setVisibility(VISIBLE);
			}else {
				etChat.setVisibility(GONE);
			}
			// btn_voice reads the visibility just set and switches away from it: a stored 1 leaves
			// etChat visible, so it ends in voice mode; any other value ends in text mode with the
			// keyboard opened.
			btn_voice();
		}
	}

	protected void initFuncView() {
		initEmoticonFuncView();
		initEditView();
	}

	protected void initSendGiftsFuncView() {
		View view = inflateSendGiftsView();
		lyKvml.addFuncView(FUNC_TYPE_SENDGIFTS, view);
	}

	protected View inflateSendGiftsView() {
		return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
	}

	protected void initEmoticonFuncView() {
		View view = inflateFunc();
		lyKvml.addFuncView(FUNC_TYPE_EMOTICON, view);
		// These views live in the inflated panel, which had no parent, so findViewById only finds
		// them after addFuncView has put it into this hierarchy.
		mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
		mEmoticonsFuncView.setOnIndicatorListener(this);
		mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
		lyKvml.setOnFuncChangeListener(this);
	}

	protected View inflateFunc() {
		return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
	}

	protected void initEditView() {
		etChat.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!etChat.isFocused()) {
					etChat.setFocusable(true);
					etChat.setFocusableInTouchMode(true);
					etChat.requestFocus();
				}
				// Returning false lets the edit text still handle the touch itself, such as cursor
				// placement, after focus is forced on.
				return false;
			}
		});

		etChat.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only warns once the text reaches 100 characters; the text itself is not cut
				// here.
				if(s.toString().length()>=100){
					ToastUtil.showLongToastCenter("超过最大输入长度");
				}
			}

		});
	}

	/**
	 * 底部常用表情显示
	 *
	 * @param adapter
	 */
	public void setAdapter(PageSetAdapter adapter) {
		// A toolbar item is added per page set before the pager gets the adapter; a null adapter
		// skips the toolbar but is still passed on.
		if (adapter != null) {
			ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
			if (pageSetEntities != null) {
				for (PageSetEntity pageSetEntity : pageSetEntities) {
					mEmoticonsToolBarView.addToolItemView(pageSetEntity);
				}
			}
		}
		mEmoticonsFuncView.setAdapter(adapter);
	}

	public void addFuncView(int key, View view) {
		this.lyKvml.addFuncView(key, view);
	}

	public void reset() {
		EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
		lyKvml.hideAllFuncView();
		//按钮图标复位
		resetIcon();
	}

	//按钮图标复位
	public void resetIcon() {
		setPlus(false);
	}

	protected void toggleFuncView(int key) {
		// FuncLayout gets whether the soft keyboard is up and the edit text along with the key.
		lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
	}

	@Override
	public void onFuncChange(int key) {
		// The plus icon goes back to its add image for every key, and only FUNC_TYPE_PLUS switches
		// it to the close image.
		resetIcon();
		switch (key) {
			case FUNC_TYPE_PLUS:
				setPlus(true);
				break;
			default:
				break;
		}
	}

	protected void setFuncViewHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
		params.height = height;
		lyKvml.setLayoutParams(params);
		// Calls the base OnSoftPop directly, so this class's override, which forces the panel
		// visible and resets icons, is not run here.
		super.OnSoftPop(height);
	}

	@Override
	public void onSoftKeyboardHeightChanged(int height) {
		lyKvml.updateHeight(height);
	}

	@Override
	public void OnSoftPop(int height) {
		super.OnSoftPop(height);
		lyKvml.setVisibility(true);
		// Integer.MIN_VALUE matches no panel key, so this only resets the plus icon while the
		// keyboard is up.
		onFuncChange(Integer.MIN_VALUE);
	}

	@Override
	public void OnSoftClose() {
		super.OnSoftClose();
		// If the panel held only the keyboard everything is closed; otherwise the icon follows
		// whichever panel is still open.
		if (lyKvml.isOnlyShowSoftKeyboard()) {
			reset();
		} else {
			onFuncChange(lyKvml.getCurrentFuncKey());
		}
	}

	public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
		lyKvml.addOnKeyBoardListener(l);
	}

	@Override
	public void emoticonSetChanged(PageSetEntity pageSetEntity) {
		mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
	}

	@Override
	public void playTo(int position, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playTo(position, pageSetEntity);
	}

	@Override
	public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
	}

	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
	}

	@Override
	public void onBackKeyClick() {
		if (lyKvml.isShown()) {
			mDispatchKeyEventPreImeLock = true;
			reset();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// Consumes the back event once after onBackKeyClick already closed the panel, then clears
		// the flag.
		if (mDispatchKeyEventPreImeLock) {
			mDispatchKeyEventPreImeLock = false;
			return true;
		}
		// With the panel open, back closes it and is consumed; otherwise back passes on to the
		// parent.
		if (lyKvml.isShown()) {
			reset();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public Button getBtnVoice() {
		return btnVoice;
	}

	public ImageView getBtn_call_audio() {
		return btn_call_audio;
	}

	public ImageView getBtnCallVideo() {
		return btnCallVideo;
	}

	public EmoticonsEditText getEtChat() {
		return etChat;
	}

	public EmoticonsFuncView getEmoticonsFuncView() {
		return mEmoticonsFuncView;
	}

	public EmoticonsIndicatorView getEmoticonsIndicatorView() {
		return mEmoticonsIndicatorView;
	}

	public EmoticonsToolBarView getEmoticonsToolBarView() {
		return mEmoticonsToolBarView;
	}

	/**
	 * 按住说话touch事件
	 *
	 * @param listener
	 */
	public void setBtnTalkOnTouchListener(OnTouchListener listener) {
		btnTalk.setOnTouchListener(listener);
	}

	public TextView getBtnTalk() {
		return btnTalk;
	}

	@OnClick(R.id.btn_voice)
	public void btn_voice() {
		//文字录音切换
		//文字状态，切换为语音输入
		if (etChat.getVisibility() == VISIBLE){
			//关闭所有特殊布局
			reset();
			showChatVoice();
		}else {
			//语音状态，打开键盘，切换为文字输入
			EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
			showChatText();
		}
	}

	private void showChatText() {
		// The voice button shows the voice image while in text mode and the word image while in
		// voice mode.
		btnVoice.setBackgroundResource(R.drawable.shanlian_messgae_voice);
		etChat.setVisibility(VISIBLE);
		btnTalk.setVisibility(GONE);
		btnSend.setVisibility(VISIBLE);
	}

	private void showChatVoice() {
		btnVoice.setBackgroundResource(R.drawable.shanlian_messgae_word);
		btnTalk.setVisibility(VISIBLE);
		etChat.setVisibility(GONE);

		btnSend.setVisibility(GONE);
		btnPlus.setVisibility(VISIBLE);
	}

	/**
	 * 设置用户输入状态，保存到本地
	 *
	 * @param state
	 */
	private void setInputState(int state){
		if (inputState!=state){
			inputState=state;
			DbFlowApi.setInputStateByUserid(userid,inputState);
		}
	}

	@OnClick(R.id.btn_sendgifts)
	void btn_sendgifts() {
		UmengUtils.getInstance().umeng_gift_menu("show_gift_menu");
		btn_sendgifts.setImageResource(R.drawable.shanlian_messgae_gift);
		toggleFuncView(FUNC_TYPE_SENDGIFTS);
		// Four columns across the screen less 36 dp, three rows, plus 70 dp. Example: width 1080
		// px at density 3 gives (1080 - 108) / 4 = 243 by integer division, times 3 is 729, plus
		// 210 is 939 px, which px2dp turns into dp and dip2px turns back into pixels.
		int height = DimenUtil.px2dp(mContext,((DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 36)) / 4 * 3) + DimenUtil.dp2px(mContext, 70));
		int heightPx = EmoticonsKeyboardUtils.dip2px(getContext(), height);
		setFuncViewHeight(heightPx);
		showChatText();
	}

	@OnClick(R.id.btn_image)
	void btn_image() {
		toggleFuncView(FUNC_TYPE_IMAGE);
		// Each panel button toggles its key, then fixes the panel height in dp.
		setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), 90));
		showChatText();
	}

	@OnClick(R.id.btn_emoticon)
	void btn_emoticon() {
		toggleFuncView(FUNC_TYPE_EMOTICON);
		setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
		showChatText();
	}

	@OnClick(R.id.btn_plus)
	void btn_plug() {
		toggleFuncView(FUNC_TYPE_PLUS);
		setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_MORE_HEIGHT));
		showChatText();
	}

	@OnClick(R.id.btn_quickreply)
	void btnQuickreply() {
		// The view must sit in a MiChatActivity; with any other host this cast throws.
		MiChatActivity context = (MiChatActivity) this.getContext();
		new QuickReplyDialog().show(context.getThisFragmentManager());
	}

	@OnClick(R.id.btn_call_video)
	public void btn_camera() {
		// A true result from the login check stops the call here.
		if(AppUtil.checkUserLoginStatus(getContext(),"makevideo"))
			return;
		if (UserSession.getUserSex().equals("2")) {//女性主动拨打通话,弹框提醒
			// Users with sex "2" see a notice dialog unless the ladycallhintswitch setting is
			// already true; the dialog's confirm button places the video call and its switch key
			// names that same setting.
			if (new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch",false)){
				makeCallAudioOrVideo(1000);
			}else {
				CustomDialog dialog = new CustomDialog(getContext());
				dialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
					@Override
					public void onCommitClick() {
						makeCallAudioOrVideo(1000);
					}
				});
				dialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
					@Override
					public void onCancleClick() {

					}
				});
				dialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
					@Override
					public void onHintChange(boolean check) {

					}
				});
				dialog.setKEY_SWITCH("ladycallhintswitch");
				dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
				dialog.setCancelable(false);
				dialog.show();
			}
		} else {
			makeCallAudioOrVideo(1000);
		}
	}

	/**
	 * 按类型向当前聊天对象发起通话，1000 为视频，1001 为语音
	 * @param callingtype
	 */
	private void makeCallAudioOrVideo(int callingtype){
		// 1001 places an audio call and 1000 a video call, both to the chat partner from
		// MiChatActivity; any other value does nothing.
		if (callingtype == 1001){
			OtherUserInfoReqParam othersideinfo = ((MiChatActivity) getContext()).getFriendPersonalInfo();
			CallSignal.callAudioOrVideo(getContext(),1001,othersideinfo.userid,"message","",
					othersideinfo.nickname,othersideinfo.smallheadpho);
		}else if (callingtype == 1000){
			OtherUserInfoReqParam othersideinfo = ((MiChatActivity) getContext()).getFriendPersonalInfo();
			CallSignal.callAudioOrVideo(getContext(),1000,othersideinfo.userid,"message", "",
					othersideinfo.nickname,othersideinfo.smallheadpho);
		}

	}


	@OnClick(R.id.btn_call_audio)
	public void btn_call_audio() {
		// Same flow as btn_camera, but places an audio call with type 1001.
		if(AppUtil.checkUserLoginStatus(getContext(),"makeaudio"))
			return;
		if (UserSession.getUserSex().equals("2")) {//女性主动拨打通话,弹框提醒
			if (new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch",false)){
				makeCallAudioOrVideo(1001);
			}else {
				CustomDialog dialog = new CustomDialog(getContext());
				dialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
					@Override
					public void onCommitClick() {
						makeCallAudioOrVideo(1001);
					}
				});
				dialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
					@Override
					public void onCancleClick() {

					}
				});
				dialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
					@Override
					public void onHintChange(boolean check) {

					}
				});
				dialog.setKEY_SWITCH("ladycallhintswitch");
				dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
				dialog.setCancelable(false);
				dialog.show();
			}
		} else {
			makeCallAudioOrVideo(1001);
		}
	}
	
	public Button getBtnSend() {
		return btnSend;
	}

	public void showGiftLayout(){

		// Same panel steps and height as btn_sendgifts, without the analytics event.
		btn_sendgifts.setImageResource(R.drawable.shanlian_messgae_gift);
		toggleFuncView(FUNC_TYPE_SENDGIFTS);
		int height = DimenUtil.px2dp(mContext,((DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 36)) / 4 * 3) + DimenUtil.dp2px(mContext, 70));
		int heightPx = EmoticonsKeyboardUtils.dip2px(getContext(), height);
		setFuncViewHeight(heightPx);
		showChatText();
	}

	private void setPlus(boolean plus) {
		if (plus)
			btnPlus.setImageResource(R.drawable.shanlian_message_close);
		else
			btnPlus.setImageResource(R.drawable.shanlian_message_add);
	}

	public ImageView getSendGiftBtn(){
		return btn_sendgifts;
	}
}
