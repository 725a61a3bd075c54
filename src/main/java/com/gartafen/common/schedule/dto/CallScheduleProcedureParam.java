/*
 * Parameter holder for the refresh-task insert: a persistent key, the processor, its content and
 * an optional remark, each readable and writable through bean accessors.
 */
package com.gartafen.common.schedule.dto;

/**
 * 存储过程传递的参数
 *
 */
public class CallScheduleProcedureParam {
	/**
	 * Key supplied by the caller and passed through unchanged.
	 */
	private String persistentKey;
	//任务类型
	private String processor;
	private String content;
	//人为备注使用
	private String remark;
	
	public CallScheduleProcedureParam(String persistentKey, String processor,
			 String content) {
		// The three-argument form leaves remark null, the same as passing null to the full
		// constructor.
		this(persistentKey,processor,content,null);
	}

	public CallScheduleProcedureParam(String persistentKey, String processor,
			 String content, String remark) {
		super();
		this.persistentKey = persistentKey;
		this.processor = processor;
		this.content = content;
		this.remark = remark;
	}

	public String getPersistentKey() {
		return persistentKey;
	}

	public void setPersistentKey(String persistentKey) {
		this.persistentKey = persistentKey;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		// Remark is printed before content, unlike the field order; null fields print as the text
		// null.
		return new StringBuilder()
				.append("CallScheduleProcedureParam [")
				.append("persistentKey=").append(persistentKey).append(", ")
				.append("processor=").append(processor).append(",")
				.append("remark=").append(remark).append(", ")
				.append("content=").append(content).append("]").toString();
	}
	
	
}
