/*
 * Base of a stage that runs one piece of work of a larger flow, such as one native ad load. It
 * holds no state of its own; each stage keeps what its work needs.
 */
package pipeline;

public abstract class PipelineStage {
}
