/*
 * Parses guide layout XML files into GuideLayout records. A main layout and one layout per extra
 * path are all parsed in the constructor with one shared XmlReader. Each layout takes the root's w
 * and h as the mask size, and the img, x, y, w and h of the first Image child. It also records the
 * x and y of every child of the first Group child as point positions. Results are stored by path
 * in layoutMap; the extra layouts are also kept in order in layoutList.
 */
package app.guide;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

import app.util.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideLayoutLoader {
    public GuideLayout mainLayout;
    public String mainPath;
    public List<String> paths;
    public XmlReader xmlReader;
    /**
     * The main path is in this map too. A path repeated in paths overwrites its map entry but
     * appears twice in layoutList.
     */
    public Map<String, GuideLayout> layoutMap = new HashMap<String, GuideLayout>();
    public List<GuideLayout> layoutList = new ArrayList<GuideLayout>();

    public GuideLayoutLoader(String mainPath, List<String> paths) {
        this.mainPath = mainPath;
        this.paths = paths;
        // Must be created before the first parseLayout call, which reads through this reader.
        xmlReader = new XmlReader();
        mainLayout = parseLayout(this.mainPath);
        layoutMap.put(this.mainPath, mainLayout);
        for (String path : this.paths) {
            GuideLayout layout = parseLayout(path);
            layoutMap.put(path, layout);
            layoutList.add(layout);
        }
    }

    public final GuideLayout parseLayout(String path) {
        GuideLayout layout = new GuideLayout();
        List<Vector2> pointPositions = new ArrayList<Vector2>();
        String xml = AnimationUtil.readFile(path);
        XmlReader.Element documentElement = this.xmlReader.parse(xml);
        // Missing numeric attributes become 0, and a missing img gives a null imageName.
        float maskWidth = documentElement.getFloatAttribute("w", 0);
        float maskHeight = documentElement.getFloatAttribute("h", 0);
        XmlReader.Element image = documentElement.getChildByName("Image");
        XmlReader.Element points = documentElement.getChildByName("Group");
        // Only direct children of the first Group element become points, in document order.
        for (int i = 0, n = points.getChildCount(); i < n; i++) {
            float x = 0;
            float y = 0;
            XmlReader.Element point = points.getChild(i);
            x = point.getFloatAttribute("x", 0);
            y = point.getFloatAttribute("y", 0);
            Vector2 pos = new Vector2(x, y);
            pointPositions.add(pos);
        }

        String maskImagePath = image.getAttribute("img", null);
        float x = image.getFloatAttribute("x", 0);
        float y = image.getFloatAttribute("y", 0);
        float w = image.getFloatAttribute("w", 0);
        float h = image.getFloatAttribute("h", 0);
        layout.pointPositions = pointPositions;
        layout.imageName = maskImagePath;
        layout.imagePosition = new Vector2(x, y);
        layout.imageSize = new Vector2(w, h);
        layout.size = new Vector2(maskWidth, maskHeight);
        return layout;
    }


    /**
     * Holds one parsed layout; each Vector2 pairs either an x,y position or a width,height size.
     */
    public static class GuideLayout {
        public List<Vector2> pointPositions;//点位置
        public String imageName;//遮罩图片名
        public Vector2 imagePosition;//遮罩图片位置
        public Vector2 imageSize;//遮罩图片大小
        public Vector2 size;//遮罩大小
    }
}
