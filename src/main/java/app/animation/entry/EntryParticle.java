/*
 * Entry for a particle effect that keeps its scale in particleScale; the overridden accessors read
 * and write that field and leave the inherited scale field untouched.
 */
package app.animation.entry;

public class EntryParticle extends Entry {
    public String particleName;
    public String particleScale;

    @Override
    public String getScale() {
        return particleScale;
    }

    @Override
    public void setScale(String scale) {
        this.particleScale = scale;
    }

    @Override
    public String toString() {
        return "EntryParticle [particleName=" + particleName + ", scale=" + particleScale + "]";
    }
}
