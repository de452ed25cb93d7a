package game.util;

import android.os.Environment;

public class game_tool {
	// 게임 데이터 폴더 (외부 저장소)
	public static final String DATA_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gmw/";
}
