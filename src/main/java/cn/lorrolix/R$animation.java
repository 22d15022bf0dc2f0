package cn.lorrolix;

/** resource type */
public final class R$animation {
	
}
