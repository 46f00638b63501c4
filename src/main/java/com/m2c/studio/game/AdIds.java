package com.m2c.studio.game;

/**
 * 广告 ID 集合：包含 3 个广告单元 ID（按优先级降级使用）。
 *
 * <p>广告失败降级策略：
 * <ul>
 *   <li>primaryId 加载失败 → 尝试 secondaryId</li>
 *   <li>secondaryId 加载失败 → 尝试 tertiaryId</li>
 *   <li>tertiaryId 也失败 → 彻底放弃（空字符串）</li>
 * </ul>
 */
public final class AdIds {
	/** 主广告 ID（最高优先级） */
	public String primaryId = "";

	/** 备用广告 ID（第二优先级） */
	public String secondaryId = "";

	/** 兜底广告 ID（第三优先级） */
	public String tertiaryId = "";
}
