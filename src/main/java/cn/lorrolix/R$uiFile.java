package cn.lorrolix;

/** resource type */
public final class R$uiFile {
	/** building 建造*/
	public static final class build {
	}

	/**公共 common*/
	public static final class common {

	}

	/** 新手帮助 help*/
	public static final class help{
	}

	/**弹框dialog*/
	public static final class dialog {
    }

	/** 地图 map */
	public static final class map{
	}

	/** UI */
	public static final class screen {
    }
}
