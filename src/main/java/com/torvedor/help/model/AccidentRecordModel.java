/*
 * Holds one step of an accident description, text or audio as type says, with its order, its text,
 * and the audio's address, file name and length. Every field except aid has a setter, so a record
 * can be filled in locally, while aid can only be read. Order and length are strings too, so they
 * must be parsed before any arithmetic.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 事故描述纪录
 */
public class AccidentRecordModel extends BaseModel {

	private static final long serialVersionUID = -9186440393891165198L;

	private String aid;//纪录ID, 未上传为空
	private String type;//text/audio
	private String order;//顺序
	private String content;//文字内容
	private String audio;//音频地址
	private String audioname;//音频文件名
	private String audiotime;//音频秒数

	public String getAid() {
		return aid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudioname() {
		return audioname;
	}

	public void setAudioname(String audioname) {
		this.audioname = audioname;
	}

	public String getAudiotime() {
		return audiotime;
	}

	public void setAudiotime(String audiotime) {
		this.audiotime = audiotime;
	}
}
