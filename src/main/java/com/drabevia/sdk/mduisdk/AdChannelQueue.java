package com.drabevia.sdk.mduisdk;

import java.util.LinkedList;

/**
 * 按优先级排队的广告渠道名（"CSJ"、"KS"、"GDT"），每次请求取出队首
 */
public class AdChannelQueue extends LinkedList<String> {
}
