package host;

/**
 * A list section that can load its topics again (the retry row of its list asks for it).
 */
public interface SectionHost {

    void loadTopics();
}
