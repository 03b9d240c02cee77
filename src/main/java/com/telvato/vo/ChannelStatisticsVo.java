package com.telvato.vo;

/**
 * The game's role, as it reports it to the channel.
 */
public class ChannelStatisticsVo {
    public int type;
    public int roleId;
    public String roleName;
    public int zoneId;
    public String zoneName;
    public String guildName;
    public int roleLevel;
    public int vip;
    public long gold;
    public int diamond;
}
