/*
 * Drives the chat input bar. It switches between soft keyboard, a lazily inflated emoji panel, a
 * photo/camera tool panel and voice recording, and reports results through ChatToolListener and
 * panel toggles through KeyboardToggleListener. The bar_type argument decides which of the send
 * button, plus button, voice button and edit box are shown. Every view is looked up in
 * onActivityReady, so the public methods expect that to have run. The tool panel's open state is
 * kept as the string tag "visible" or "gone" on popUpView, and inputMode tracks keyboard versus
 * voice entry.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioPlayer;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.RecordButton;
import com.evdaza.myosotis.widget.RecordButtonListener;

/**
 * 聊天页底部的工具栏
 */
public class ChatToolFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RecordButtonListener {

    /**
     * Container of the photo/camera grid, shown by showPanel and hidden by hidePanel.
     */
    private View panelLayout;
    private ImageView emoticonButton;
    private ImageView voiceButton;
    private RecordButton recordButton;
    private ViewGroup rootView;
    /**
     * The stub can be inflated only once, so the emoji panel it produces is cached in panelView,
     * which stays null until the emoji button is first pressed.
     */
    private ViewStub panelStub;
    private View panelView;
    /**
     * Its tag holds the tool panel state that the ivPopUp click toggles on.
     */
    View popUpView;

    private EditText inputText;
    TextView sendButton;

    /**
     * Recording result: it is filled only by a valid recording and cleared at each new recording
     * start and by resetInput.
     */
    private String recordVoicePath;
    private int recordDuration;
    private boolean hasRecord;

    /**
     * Created on the first emoticon click, with this fragment as its item listener.
     */
    private EmoticonPanel emojiManager;

    /**
     * Hint from the arguments, kept so that resetHint can restore it after setInputHint replaces
     * it.
     */
    private String hint = "";
    /**
     * When set, this listener takes over every emoji grid click, so the built-in smiley insert and
     * delete handling is skipped.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.chat_tool, container, false);
        return rootView;
    }

    @Override
    protected void onActivityReady(Bundle savedInstanceState) {
        super.onActivityReady(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments without bar_type mean RICH; with no arguments at all, barType keeps its
            // field default NOVOICEMORE.
            barType = args.getInt("bar_type", ChatBarType.RICH.ordinal());
            hint = args.getString("hint");
        }
        emoticonButton = (ImageView) rootView.findViewById(R.id.plus_emoticon);
        emoticonButton.setVisibility(View.VISIBLE);
        emoticonButton.setOnClickListener(this);
        panelStub = ((ViewStub) rootView.findViewById(R.id.viewStub));
        panelLayout = rootView.findViewById(R.id.panelLayout);
        popUpView = rootView.findViewById(R.id.ivPopUp);
        popUpView.setOnClickListener(this);
        GridView panel = (GridView) rootView.findViewById(R.id.panel);
        panel.setOnItemClickListener(this);
        // The tool grid always has two cells and reports clicks back to onItemClick here.
        panel.setAdapter(new ChatToolGridAdapter(this, getActivity(), -1));

        sendButton = (TextView) rootView.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        voiceButton = (ImageView) rootView.findViewById(R.id.voice);
        voiceButton.setOnClickListener(this);
        recordButton = (RecordButton) rootView.findViewById(R.id.record_btn);
        recordButton.setOnRecordListener(this);

        // RICH and NOVOICE swap the send button for the popup button, SIMPLE and NOVOICEMORE do
        // the reverse, the NOVOICE kinds also drop the voice button, and ONLYEMOJI hides
        // everything but the emoji controls.
        if (barType == ChatBarType.RICH.ordinal()) {
            sendButton.setVisibility(View.INVISIBLE); //记住占位
            popUpView.setVisibility(View.VISIBLE);
        } else if (barType == ChatBarType.SIMPLE.ordinal()) {
            sendButton.setVisibility(View.VISIBLE);
            popUpView.setVisibility(View.INVISIBLE);
        } else if (barType == ChatBarType.NOVOICE.ordinal()) {
            sendButton.setVisibility(View.INVISIBLE);
            popUpView.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        } else if (barType == ChatBarType.NOVOICEMORE.ordinal()) {
            sendButton.setVisibility(View.VISIBLE);
            popUpView.setVisibility(View.INVISIBLE);
            voiceButton.setVisibility(View.GONE);
        } else if (barType == ChatBarType.ONLYEMOJI.ordinal()) {
            sendButton.setVisibility(View.GONE);
            popUpView.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.edit_container).setVisibility(View.GONE);
        }

        EditText edit = (EditText) rootView.findViewById(R.id.input);
        edit.setOnClickListener(this);
        edit.requestFocus();
        edit.setHint(hint);
        edit.addTextChangedListener(new ChatInputWatcher(this));
        this.inputText = edit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plus_emoticon: {
                // Opening the emoji panel closes the tool panel and keyboard and reports
                // onToggled(false); closing it brings the keyboard back, restores the face icon
                // and reports onToggled(true).
                if (panelView == null || panelView.getVisibility() != View.VISIBLE) {
                    showEmojiPanel();
                    hidePanel(popUpView);
                    hideKeyboard(inputText);
                    if (panelListener != null) {
                        panelListener.onToggled(false);
                    }
                } else {
                    panelView.setVisibility(View.GONE);
                    showKeyboard(inputText);
                    emoticonButton.setImageResource(R.drawable.feed_facial);
                    if (panelListener != null) {
                        panelListener.onToggled(true);
                    }
                }
                if (emojiManager == null) {
                    emojiManager = new EmoticonPanel(activity);
                    emojiManager.setItemClickListener(this);
                }
            }
            break;
            case R.id.ivPopUp: {
                String tag = (String) v.getTag();
                // In voice mode this tap only returns to keyboard entry and leaves at once, so the
                // panel toggle and input reset below don't run.
                if (inputMode == InputMode.VOICE) {
                    inputMode = InputMode.INPUTMETHOD;
                    voiceButton.setImageResource(R.drawable.chat_voice);
                    recordButton.setVisibility(View.INVISIBLE);
                    showKeyboard(inputText);
                    break;
                } else if (tag != null) {
                    if (tag.equals("gone")) {
                        showPanel(v);
                        hideEmojiPanel();
                    } else if (tag.equals("visible")) {
                        hidePanel(v);
                        showKeyboard(inputText);
                        emoticonButton.setImageResource(R.drawable.feed_facial);
                    }
                }
                // With an empty input, the edit box is re-enabled, its hint cleared and
                // left-aligned, and the plus button shown again.
                if (inputText.getText().toString().equals("")) {
                    inputText.setEnabled(true);
                    inputText.setHint("");
                    inputText.setGravity(Gravity.LEFT);
                    setPlusVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.send:
                // Sends only text that has a character other than a space or newline; for example,
                // " \n " is ignored while " a" is sent.
                if (chatToolListener != null && getInputText() != null && !getInputText().equals("")&& hasNonBlank(getInputText())) {
                    chatToolListener.onSend(this);
                }
                break;


            // Tapping the edit box closes both panels so they don't sit under the keyboard.
            case R.id	.input: {
                hidePanel(popUpView);
                hideEmojiPanel();
                break;
            }

            case R.id.voice:
                // Only INPUTMETHOD and VOICE are toggled here; in either case both panels close
                // and the face icon is restored afterwards.
                if (inputMode == InputMode.VOICE) {
                    inputMode = InputMode.INPUTMETHOD;
                    voiceButton.setImageResource(R.drawable.chat_voice);
                    recordButton.setVisibility(View.INVISIBLE);
                    showKeyboard(inputText);
                } else if (inputMode == InputMode.INPUTMETHOD) {
                    inputMode = InputMode.VOICE;
                    voiceButton.setImageResource(R.drawable.chat_keyboard);
                    recordButton.setVisibility(View.VISIBLE);
                    hideKeyboard(inputText);
                }
                hideEmojiPanel();
                hidePanel(popUpView);
                emoticonButton.setImageResource(R.drawable.feed_facial);

                break;
            default:
                break;


        }
    }

    /**
     * Only the RICH bar shows the plus button.
     */
    private void setPlusVisibility(int visible) {
        if (barType == ChatBarType.RICH.ordinal()) {
            rootView.findViewById(R.id.plus_emoticon).setVisibility(visible);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The emoji grid (chat_gridview) goes to the outside listener, or without one types the
        // smiley into the input. Every other grid, the tool panel included, uses the 0-based
        // position shifted by one: 1 is photo, 2 is camera.
        if (parent.getId() == R.id.chat_gridview) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            } else if ("del".equals(view.getTag())) {
                // The grid cell tagged "del" works as backspace; any other tagged cell holds a
                // smiley code that is appended to the input.
                sendDeleteKey();
            } else if (view.getTag() != null) {
                appendText(SmileyManager.getInstance().replaceSmileys((String) view.getTag()));
            }
        } else {
            // Shifts the 0-based grid position so that the photo cell is 1 and the camera cell is
            // 2.
            position++;
            switch (position) {
                case 1: // 照片
                    sendCommand(7);
                    break;
                case 2:// 拍照
                    sendCommand(6);
                    break;
                default:
                    break;
            }
        }

    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The keyboard is hidden first so the panel takes its place, and the tag records the open
     * state for the next tap.
     */
    private void showPanel(View v) {
        hideKeyboard(inputText);
        v.setTag("visible");
        panelLayout.setVisibility(View.VISIBLE);
    }

    private void hidePanel(View v) {
        if (v != null) {
            v.setTag("gone");
            panelLayout.setVisibility(View.GONE);
        }
    }

    private void hideEmojiPanel() {
        if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the emoji panel only, as GONE before it is first inflated.
     */
    public int getPanelVisibility() {
        return panelView != null ? panelView.getVisibility() : View.GONE;
    }

    private boolean inputMethodShown = false;
    private InputMode inputMode = InputMode.INPUTMETHOD;

    /**
     * Tabs and other whitespace count as non-blank; only spaces and newlines are skipped, and an
     * empty string gives false.
     */
    boolean hasNonBlank(String s){
        boolean flag = false;
        for( int i=0 ;i<s.length();i++ ){
            if( s.charAt(i) != '\n' && s.charAt(i) != ' ' ) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        inputMethodShown = false;
    }

    /**
     * The keyboard is requested only if the view actually gets focus.
     */
    public void showKeyboard(View v) {
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            inputMethodShown = true;
        }
    }

    /**
     * Unlike hidePopUp, this also hides the keyboard.
     */
    public void hideInputPanels() {
        if (inputText != null) {
            hideKeyboard(inputText);
        }
        hidePanel(popUpView);
        hideEmojiPanel();
        emoticonButton.setImageResource(R.drawable.feed_facial);
    }

    public void hidePopUp() {
        hidePanel(popUpView);
        hideEmojiPanel();
        emoticonButton.setImageResource(R.drawable.feed_facial);
    }

    /**
     * 回到准备输入态
     */
    public void resetInput() {
        if (inputText != null) {
            hideKeyboard(inputText);
        }
        updateSendButton(false);
        inputMode = InputMode.INPUTMETHOD;
        voiceButton.setImageResource(R.drawable.chat_voice);
        recordButton.setVisibility(View.INVISIBLE);
        inputText.setEnabled(true);
        inputText.setHint("");
        inputText.setGravity(Gravity.LEFT);
        clearRecordState();
        hidePanel(popUpView);
        hideEmojiPanel();
    }

    /**
     * Returns null before onActivityReady has found the edit box.
     */
    public String getInputText() {
        return inputText != null ? inputText.getText().toString() : null;
    }

    public EditText getEditText() {
        return  inputText;
    }

    public void clearInput(){
        if( inputText != null )  inputText.getText().clear();
    }

    public void setInputHint(CharSequence hint) {
        if (inputText != null) {
            inputText.setHint(hint);
            showKeyboard(inputText);
        }
    }

    /**
     * Restores the argument hint and closes the keyboard and both panels.
     */
    public void resetHint() {
        if (inputText != null) {
            inputText.setHint(hint);
            hideInputPanels();
        }
    }

    public void appendText(CharSequence text) {
        if (inputText != null) {
            // Replaces the whole text with the appended result and then moves the caret to the
            // end, so insertion always happens at the end rather than at the cursor.
            inputText.setText(inputText.getText().append(text));
            inputText.setSelection(inputText.getText().length());
        }
    }

    public void sendDeleteKey() {
        // Dispatches a single synthetic DEL key-down to the input, which deletes before the cursor
        // as backspace would.
        KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 0x00000006);
        inputText.dispatchKeyEvent(keyEvent);
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public String getRecordVoicePath() {
        // Returns null unless the last recording was valid and was reported to the listener.
        return hasRecord ? recordVoicePath : null;
    }

    /**
     * Enabled shows a purple button with white text, disabled a grey one with black text; the
     * button is looked up again by id instead of using the field.
     */
    void updateSendButton(boolean enabled) {
        TextView sendButton = ((TextView) rootView.findViewById(R.id.send));
        if (sendButton != null) {
            sendButton.setBackgroundResource(enabled ? R.drawable.com_btn_purple_bg : R.drawable.com_btn_gray_bg);
            sendButton.setTextColor(enabled ? Color.WHITE : Color.BLACK);
        }
    }

    private void clearRecordState() {
        // A clip that is still playing is stopped before the recording fields are reset.
        if (AudioPlayer.getInstance().isActive()) {
            AudioPlayer.getInstance().stop();
        }
        recordVoicePath = null;
        hasRecord = false;
        recordDuration = 0;
    }

    @Override
    public void onRecordStart(RecordButton btn) {
        // Each new recording discards the previous result, so a failed one leaves nothing to send.
        clearRecordState();
    }

    @Override
    public void onRecordEnd(RecordButton btn) {
        // Without a listener a valid recording is also dropped, leaving hasRecord false.
        if (btn.isRecordValid() && chatToolListener != null) {
            hasRecord = true;
            recordVoicePath = btn.getRecordVoicePath();
            recordDuration = btn.getRecordDuration();
            chatToolListener.onVoiceRecorded(this);
        }
    }

    private ChatToolListener chatToolListener;

    public void setChatToolListener(ChatToolListener toolListener) {
        this.chatToolListener = toolListener;
    }

    private KeyboardToggleListener panelListener;

    public void setPanelListener(KeyboardToggleListener listener) {
        this.panelListener = listener;
    }


    public EditText getInputEditText(){
        return  inputText;
    }

    /**
     * Inflates on first use only and then just shows the panel, switching the emoticon icon to a
     * keyboard icon.
     */
    private void showEmojiPanel() {
        if (panelView == null) {
            panelView = panelStub.inflate();
        }
        panelView.setVisibility(View.VISIBLE);
        emoticonButton.setImageResource(R.drawable.com_keyboard_icon);
    }

    /**
     * Used when the fragment has no arguments; onActivityReady overrides it from bar_type.
     */
    int barType = ChatBarType.NOVOICEMORE.ordinal();
}
