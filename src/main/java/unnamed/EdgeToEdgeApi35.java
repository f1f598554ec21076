package unnamed;

/** Edge-to-edge from SDK 35; androidx.activity's EdgeToEdge picks its own SDK-level code. */
public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
}
