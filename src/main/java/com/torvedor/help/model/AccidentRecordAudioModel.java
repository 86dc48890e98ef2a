/*
 * Carries accident text, audio and picture-removal data in arrays that mirror the parameters of
 * HelpProvider.postAccidentLog and editAccident, where picdel appears only in editAccident.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故记录 <br>
 */
public class AccidentRecordAudioModel extends BaseModel {

    private static final long serialVersionUID = 4787811469868646803L;
    /**
     * None of the arrays is initialised, so each getter returns null until its setter runs, while
     * audio starts as an empty list.
     */
    private String[] picdel;  //删除图片地址
    /**
     * text goes with textkey, and audioname and audiotime go with audiokey; nothing here checks
     * that their lengths match.
     */
    private String[] text;  //对应文字内容
    private int[] textkey;  //text对应行数
    private String[] audioname;  //对应存放路径
    private String[] audiotime;  //对应音频存在时间
    private int[] audiokey;  //audio对应行数
    private List<String> audio = new ArrayList<String>(); //对应文件音频
    
    public String[] getPicdel() {
		return picdel;
	}

	public void setPicdel(String[] picdel) {
		this.picdel = picdel;
	}
	
	public String[] getText() {
        return text;
    }

    public void setText(String[] text) {
        this.text = text;
    }

    public int[] getTextkey() {
        return textkey;
    }

    public void setTextkey(int[] textkey) {
        this.textkey = textkey;
    }
    
    public String[] getAudioname() {
		return audioname;
	}

	public void setAudioname(String[] audioname) {
		this.audioname = audioname;
	}

    public String[] getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String[] audiotime) {
        this.audiotime = audiotime;
    }

    public int[] getAudiokey() {
		return audiokey;
	}

	public void setAudiokey(int[] audiokey) {
		this.audiokey = audiokey;
	}

	public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }
}
