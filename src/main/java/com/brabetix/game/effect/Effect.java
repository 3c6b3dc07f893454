package com.brabetix.game.effect;

/**
 * 效果显示类
 * */
public interface Effect {
	//效果图的文件名称
	final String fileName = "";
	//根据特效的索引，获取特效的资源路径
	String getEffectPath(int index);
}
